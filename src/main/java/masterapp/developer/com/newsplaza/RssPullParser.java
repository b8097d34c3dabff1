/*
 * Streams an RSS document with an XmlPullParser and collects one map per item, keyed title, link,
 * description, pubdate, imageurl and source. Start tags clear the text buffer and open a new map
 * at each item. Text events fill the buffer, and end tags copy it into the open map. At the
 * closing item tag, parseDescription splits the description into image address and text, and the
 * map is appended to the instance's items list.
 */
package masterapp.developer.com.newsplaza;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RssPullParser {

    /**
     * Accumulates across calls: parseFeed appends to this same list and returns it, so a second
     * parse on one instance also returns the first feed's items.
     */
    ArrayList<HashMap<String, String>> items;
    String text;

    boolean inItem;
    /**
     * The item being read; it is replaced at each item start tag and filled by the end tags of its
     * children.
     */
    HashMap<String, String> currentItem;

    public RssPullParser() {
        inItem = false;
        text = "";
        items = new ArrayList<HashMap<String, String>>();
    }

    public ArrayList<HashMap<String, String>> parseFeed(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        // With namespaces on, getName returns the local name, so a prefixed tag such as dc:title
        // also matches "title".
        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();
        // A null encoding lets the parser detect the encoding from the stream.
        xpp.setInput(in, null);

        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            String tagname = xpp.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    // Cleared at every start tag, so a field sees only text read after its own
                    // start tag or its last child's.
                    text = "";
                    if (tagname.equalsIgnoreCase("item")) {
                        inItem = true;
                        currentItem = new HashMap<String, String>();
                    }
                    break;
                case XmlPullParser.TEXT:
                    // Keeps only the latest text event since the last start tag, so an empty
                    // element stores an empty string.
                    text = xpp.getText();
                    break;
                case XmlPullParser.END_TAG:
                    // Only fields that close after the first item start are stored; the channel's
                    // title and link, which come before it, are dropped.
                    if (tagname.equalsIgnoreCase("title") && inItem) {
                        currentItem.put("title", text);
                    } else if (tagname.equalsIgnoreCase("link") && inItem) {
                        currentItem.put("link", text);
                    } else if (tagname.equalsIgnoreCase("description") && inItem) {
                        currentItem.put("description", text);
                    } else if (tagname.equalsIgnoreCase("pubdate") && inItem) {
                        currentItem.put("pubdate", text);
                    }
                    // Runs after all of the item's children are read, so field order inside the
                    // item does not matter; an item without a description gets an empty one.
                    if (tagname.equalsIgnoreCase("item")) {
                        // split the description html into image url and text
                        HashMap<String, String> descmap = parseDescription(currentItem.get("description"));
                        // Rewrites the raw description and always stores imageurl, possibly empty,
                        // so every item carries both keys plus source.
                        currentItem.put("description", descmap.get("description"));
                        currentItem.put("imageurl", descmap.get("imageurl"));
                        currentItem.put("source", "Ibn Khabar");
                        items.add(currentItem);
                    }
                    break;
                default:
                    break;
            }
            eventType = xpp.next();
        }
        // Returns the items list itself, not a copy.
        return items;
    }


    /**
     * Example: "<img src=\"pic.jpg\" />Story" gives imageurl pic.jpg and description Story. Text
     * not starting with "<" comes back unchanged with an empty imageurl, and null is treated as
     * empty.
     */
    public HashMap<String, String> parseDescription(String source) {
        HashMap<String, String> descriptionMap = new HashMap<String, String>();
        if (source == null)
            source = "";
        if (source.startsWith("<")) {
            // The first quoted attribute value, in single or double quotes, is the image url.
            Matcher m = Pattern.compile("=\\s*[\"']([^\"']*)").matcher(source);
            descriptionMap.put("imageurl", m.find() ? m.group(1) : ""); // put the image url
            // Keeps only the text between the first and second ">", so "<img/>A<b>B" gives "A<b".
            // Trailing empty parts are dropped, so a lone tag gives an empty description.
            String descriptionArr[] = source.split(">");
            if (descriptionArr.length > 1)
                descriptionMap.put("description", descriptionArr[1]);
            else
                descriptionMap.put("description", "");


        } else {
            descriptionMap.put("imageurl", "");
            descriptionMap.put("description", source);
        }
        return descriptionMap;
    }

}
