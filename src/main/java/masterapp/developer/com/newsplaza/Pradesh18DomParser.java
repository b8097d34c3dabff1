/*
 * Reads an RSS document into a list of maps, one map per item element, with the keys title,
 * source, description, imageurl, link and pubdate where present. parseFeed builds a DOM tree and
 * walks the direct children of each channel. It copies the text of an item's fields by
 * case-insensitive name and trims the description down to its text part, after searching it for an
 * image address. Each call builds and returns a new list.
 */
package masterapp.developer.com.newsplaza;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Pradesh18DomParser {

    ArrayList<HashMap<String, String>> items;
    String text;

    boolean inItem;

    public Pradesh18DomParser() {
        inItem = false;
        text = "";
        items = new ArrayList<HashMap<String, String>>();
    }

    public ArrayList<HashMap<String, String>> parseFeed(
            InputStream inputStream)
            throws IOException, ParserConfigurationException, SAXException {
        ArrayList<HashMap<String, String>> parsedItems = new ArrayList<HashMap<String, String>>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Each feature is requested on its own, so a parser that lacks one still gets the others.
        // Together they turn on secure processing and stop external entities and external DTDs
        // from being loaded.
        setFeature(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true);
        setFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
        setFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.parse(inputStream);
        Element rootElement = doc.getDocumentElement();

        // Finds every channel element at any depth, in document order, so a document with two
        // channels yields the items of both, first channel first.
        NodeList channel = rootElement.getElementsByTagName("channel");

        for (int j = 0; j < channel.getLength(); j++) {
            Node currentchannel = channel.item(j);

            NodeList childnodes = currentchannel.getChildNodes();

            for (int i = 0; i < childnodes.getLength(); i++) {
                Node item = childnodes.item(i);
                // Whitespace text between items has no children, so its map stays empty and is not
                // added. Channel-level fields such as the channel title are skipped because their
                // parent is the channel, not an item.
                NodeList fields = item.getChildNodes();

                HashMap<String, String> currentItem = new HashMap<String, String>();

                for (int k = 0; k < fields.getLength(); k++) // populate currentItem
                {
                    // check if item is not null

                    if (fields.item(k) != null && fields.item(k).getParentNode().getNodeName().equalsIgnoreCase("item")) {

                        // Names compare without case, so Title and TITLE also match; if an item
                        // repeats a field, the later one overwrites the earlier.
                        if (fields.item(k).getNodeName().equalsIgnoreCase("title")) {
                            currentItem.put("title", fields.item(k).getTextContent());
                            // The source label is set only together with a title, so an item
                            // without a title has no source key.
                            currentItem.put("source", "Pradesh18 News");
                        }
                        if (fields.item(k).getNodeName().equalsIgnoreCase("description")) {
                            String description = fields.item(k).getTextContent();
                            // Only the text between the first and second "/>" is kept as the
                            // description; one without "/>" is kept whole.
                            String[] parts = description.split("/>", -1);
                            // Example: "<img src='pic.jpg'/>Story" splits into "<img
                            // src='pic.jpg'" and "Story", giving "Story". The limit -1 keeps
                            // trailing empty parts, so "<img/>" alone gives an empty description.
                            String shortDescription = parts[parts.length > 1 ? 1 : 0];
                            currentItem.put("description", shortDescription);
                            // the image url, if there is one
                            Pattern pattern = Pattern.compile("src\\s*=\\s*([\"'])?([^\"']*)");
                            // Searches the whole description, not just the kept part; group 2 is
                            // the text after src= up to the next quote, with an optional opening
                            // quote.
                            Matcher m = pattern.matcher(description);
                            if (m.find()) {
                                // Example: src="pic-180x120.jpg" is stored as pic.jpg; a
                                // description with no src leaves the item without an imageurl key.
                                currentItem.put("imageurl", m.group(2).replace("-180x120", ""));
                            }


                        }
                        if (fields.item(k).getNodeName().equalsIgnoreCase("link")) {
                            currentItem.put("link", fields.item(k).getTextContent());
                        }
                        if (fields.item(k).getNodeName().equalsIgnoreCase("pubdate")) {
                            currentItem.put("pubdate", fields.item(k).getTextContent());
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

    /**
     * A feature this parser implementation does not recognise is skipped silently, and parsing
     * goes on with its default for that setting.
     */
    private static void setFeature(DocumentBuilderFactory factory, String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser implementation
        }
    }
}
