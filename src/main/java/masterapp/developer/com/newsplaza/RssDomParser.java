/*
 * Turns an RSS document into a list of maps, one map per item element, with title, source,
 * description, link, pubdate and imageurl where the item has them. parseFeed builds a DOM tree and
 * visits the direct children of every channel. It copies each matching field's full text by
 * case-insensitive name, takes the image from a separate imageThumb element, and returns a new
 * list on each call.
 */
package masterapp.developer.com.newsplaza;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class RssDomParser {

    ArrayList<HashMap<String, String>> items;
    String text;

    boolean inItem;

    public RssDomParser() {
        inItem = false;
        text = "";
        items = new ArrayList<HashMap<String, String>>();
    }

    public ArrayList<HashMap<String, String>> parseFeed(
            InputStream inputStream)
            throws IOException, ParserConfigurationException, SAXException {
        ArrayList<HashMap<String, String>> parsedItems = new ArrayList<HashMap<String, String>>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Requested one by one through setFeature, so an unsupported feature does not stop the
        // others; they enable secure processing and keep external entities and DTDs from being
        // fetched.
        setFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
        setFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
        setFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(inputStream);
        Element rootElement = doc.getDocumentElement();

        // Every channel at any depth is visited, in document order, and the items of all channels
        // end up in one list.
        NodeList channel = rootElement.getElementsByTagName("channel");

        for (int j = 0; j < channel.getLength(); j++) {
            Node currentchannel = channel.item(j);

            NodeList childnodes = currentchannel.getChildNodes();

            for (int i = 0; i < childnodes.getLength(); i++) {
                Node item = childnodes.item(i);
                // Text nodes between items have no children and so add nothing. The channel's own
                // title and link are ignored because their parent node is the channel, not an
                // item.
                NodeList fields = item.getChildNodes();

                HashMap<String, String> currentItem = new HashMap<String, String>();

                for (int k = 0; k < fields.getLength(); k++) // populate currentItem
                {
                    // check if item is not null

                    if (fields.item(k) != null && fields.item(k).getParentNode().getNodeName().equalsIgnoreCase("item")) {

                        // Matching ignores case, and a field repeated inside one item keeps only
                        // its last value.
                        if (fields.item(k).getNodeName().equalsIgnoreCase("title")) {
                            currentItem.put("title", fields.item(k).getTextContent());
                            // Added only with a title, so items lacking one carry no source key.
                            currentItem.put("source", "Business Standard");
                        }
                        if (fields.item(k).getNodeName().equalsIgnoreCase("description")) {
                            // The description is kept whole, markup included, unlike the other
                            // parsers here, which strip it to its text part.
                            currentItem.put("description", fields.item(k)
                                    .getTextContent());
                        }
                        if (fields.item(k).getNodeName().equalsIgnoreCase("link")) {
                            currentItem.put("link", fields.item(k).getTextContent());
                        }
                        if (fields.item(k).getNodeName().equalsIgnoreCase("pubdate")) {
                            currentItem.put("pubdate", fields.item(k).getTextContent());
                        }
                        // Also matches imagethumb in any case. Items without this element get no
                        // imageurl key at all, whereas the pull parser always stores one.
                        if (fields.item(k).getNodeName().equalsIgnoreCase("imageThumb")) {

                            //if imageThumb is not null then put it
                            if (fields.item(k).getTextContent() != null) {
                                currentItem.put("imageurl", fields.item(k)
                                        .getTextContent());
                            } else // else put an empty url
                            {
                                currentItem.put("imageurl","");
                            }
                        }
                    }
                }
                // check if parsedItems is not null and currentItem is not empty, Then add to the items

                if (parsedItems != null && !currentItem.isEmpty())
                    parsedItems.add(currentItem);
            }
        }
        return parsedItems;
    }

    private static void setFeature(DocumentBuilderFactory factory, String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser implementation
        }
    }
}
