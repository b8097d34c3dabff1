/*
 * Downloads RSS feeds for a fixed set of sources and turns each entry into a map of strings,
 * mostly keyed title, link, pubdate, description, imageurl and source. Ten fetchers build the feed
 * with ROME's SyndFeedInput, and most then take the image URL from foreign markup, from the link,
 * or from the description HTML through the string helpers. Three pass the raw stream to separate
 * parser classes instead. Each fetcher first replaces the static items list, and the ROME-based
 * ones build their entries in the static currentItem, so both are shared by all instances.
 * NewsLoadTask picks the fetcher by source code and calls it off the UI thread.
 */
package masterapp.developer.com.newsplaza;

import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.FeedException;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

public class NewsFeedFetcher {

    /**
     * Replaced by a new list at the start of every fetch and returned by it; being static, a later
     * fetch on any instance replaces it.
     */
    public static ArrayList<HashMap<String, String>> items;
    /**
     * The map for the entry being built; reassigned per feed entry and left pointing at the last
     * one added.
     */
    public static HashMap<String, String> currentItem;

    /**
     * Splits a description that starts with an HTML tag into image URL and trailing text; plain
     * text comes back unchanged as description with an empty imageurl. Both fetchMaharashtraTimes
     * and fetchNavbharatTimes use it.
     */
    public static HashMap<String, String> parseMaharashtraDescription(String description) {
        HashMap<String, String> returnMap = new HashMap<>();
        if (description.startsWith("<")) {
            String imageUrl = description.split("=\"")[1].split("/>")[0];
            imageUrl = imageUrl.substring(0,imageUrl.length()-2);
            returnMap.put("imageurl", imageUrl);

            // split drops trailing empty strings, so a description ending at the tag gives one
            // piece and an empty description; with several "/>" only the text up to the second is
            // kept.
            String desc[]=description.split("/>");
            if(desc.length>1)
                returnMap.put("description", description.split("/>")[1]);
            else
                returnMap.put("description", "");
        } else {
            returnMap.put("imageurl", "");
            returnMap.put("description", description);
        }
        return returnMap;
    }

    public static String buildEtimgThumbUrl(String url) {
        String thumbUrl;
        String msid;
        int end_index;
        url = url.substring(url.lastIndexOf('/'));
        // If the last segment has no '.', end_index is -1 and substring throws
        // StringIndexOutOfBoundsException, ending the calling fetch.
        end_index = url.indexOf('.');
        msid = url.substring(1, end_index);
        // Only the msid part varies; the rest of the URL is a fixed string.
        thumbUrl = "http://img.etimg.com/thumb/msid-" + msid + ",width-310,resizemode-4,imglength-139176/.jpg";
        return thumbUrl;
    }

    /**
     * Like parseMaharashtraDescription, but finds the URL between =" and the first g" and cuts the
     * text after the last '>'.
     */
    public static HashMap<String, String> parseHindustanDescription(String description) {
        HashMap<String, String> returnMap = new HashMap<>();
        int start_index;
        int end_index;
        if (description.startsWith("<")){
            start_index = description.indexOf("=\"");
            // The image URL must end in 'g' right before a closing quote, as .jpg or .png do; if
            // either marker is missing, indexOf returns -1 and substring throws.
            end_index = description.indexOf("g\"");
            returnMap.put("imageurl", description.substring(start_index, end_index).substring(2)+"g");
            // The test uses the first '>' but the text is cut after the last one; when a single
            // tag ends the string, the description is empty.
            if(description.indexOf('>')+1!=description.length()) {
                returnMap.put("description", description.substring(description.lastIndexOf('>') + 1));
            }
            else
            {
                returnMap.put("description","");
            }
        }
        else
        {
            returnMap.put("description",description);
            returnMap.put("imageurl","");
        }
        return returnMap;
    }

    /**
     * The entry text is not parsed here; description is set to a constant marker string, and
     * author is added, which no other fetcher sets.
     */
    public ArrayList<HashMap<String, String>> fetchIndianExpress(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        // XmlReader reads the connection and detects its character encoding; try-with-resources
        // closes it as soon as the feed is built, before the entries are walked.
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }
        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title", item.getTitle());
            currentItem.put("link", item.getLink());
            currentItem.put("author", item.getAuthor());
            // An entry without a published date leaves getPublishedDate null, so toString throws
            // and the whole fetch fails.
            currentItem.put("pubdate", item.getPublishedDate().toString());
            currentItem.put("description", "indian_express");
            // get(1) needs at least two foreign-markup elements with a url attribute on the
            // second; otherwise an exception ends the fetch.
            currentItem.put("imageurl", item.getForeignMarkup().get(1).getAttribute("url").getValue());
            currentItem.put("source","Indian Express");
            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }

    public ArrayList<HashMap<String, String>> fetchHindustanTimes(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }

        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title",item.getTitle());
            currentItem.put("link",item.getLink());
            currentItem.put("pubdate",item.getPublishedDate().toString());
            // An entry with no description element makes getDescription return null and the fetch
            // throw.
            currentItem.put("description",item.getDescription().getValue().toString());
            // Each foreign-markup element overwrites imageurl, so the last one wins; with none,
            // the map has no imageurl key, and an element without a url attribute makes
            // getAttribute return null and the fetch throw.
            for(org.jdom2.Element markup : item.getForeignMarkup())
            {
                String imageurl=markup.getAttribute("url").getValue().toString();
                currentItem.put("imageurl",imageurl);
            }
            currentItem.put("source", "Hindustan Times");
            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }

    public ArrayList<HashMap<String, String>> fetchTimesOfIndia(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }

        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title", item.getTitle());
            currentItem.put("link", item.getLink());
            currentItem.put("pubdate", item.getPublishedDate().toString());
            // The description HTML is read twice, once for the text after the leading anchor and
            // once for the image URL inside it.
            String description=item.getDescription().getValue().toString();
            currentItem.put("description",extractTextAfterAnchor(description));
            currentItem.put("imageurl",extractImageUrl(description));

            currentItem.put("source", "Times Of India");
            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }

    public ArrayList<HashMap<String, String>> fetchEconomicTimes(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }

        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title", item.getTitle());
            currentItem.put("link", item.getLink());
            currentItem.put("description", item.getDescription().getValue());
            currentItem.put("pubdate", item.getPublishedDate().toString());
            // The image comes from the article link, not the feed entry; a link without a '.' in
            // its last segment makes the whole fetch throw.
            currentItem.put("imageurl", buildEtimgThumbUrl(item.getLink()));

            currentItem.put("source", "The Economic Times");
            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }
    /**
     * Parsing is left to RssDomParser, whose list replaces items; this method adds no fields of
     * its own.
     */
    public ArrayList<HashMap<String, String>> fetchBusinessStandard(String urlString) throws IOException, ParserConfigurationException, SAXException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        // A browser User-Agent header is sent; setRequestProperty must come before getInputStream,
        // which connects, or it throws IllegalStateException.
        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
        try (InputStream inputStream = con.getInputStream()) {
            RssDomParser rssDomParser = new RssDomParser();
            items = rssDomParser.parseFeed(inputStream);
        }
        return items;
    }
    public ArrayList<HashMap<String, String>> fetchJagran(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }

        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title", item.getTitle());
            currentItem.put("link", item.getLink());
            currentItem.put("pubdate", item.getPublishedDate().toString());

            HashMap<String,String> result=parseJagranDescription(item.getDescription().getValue().toString());
            currentItem.put("description",result.get("description"));
            String imageUrl=result.get("imageurl").replace("_s.jpg", ".jpg");
            currentItem.put("imageurl",imageUrl);

            currentItem.put("source", "Jagran News");
            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }
    public ArrayList<HashMap<String, String>> fetchMaharashtraTimes(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }

        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title", item.getTitle());
            currentItem.put("link", item.getLink());
            currentItem.put("pubdate", item.getPublishedDate().toString());

            HashMap<String,String> result=parseMaharashtraDescription(item.getDescription().getValue().toString());

            currentItem.put("description",result.get("description"));
            currentItem.put("imageurl",result.get("imageurl"));
            currentItem.put("source", "Maharashtra Times");

            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }
    /**
     * Same steps as fetchMaharashtraTimes except for the source label; both depend on
     * parseMaharashtraDescription's handling of the description.
     */
    public ArrayList<HashMap<String, String>> fetchNavbharatTimes(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }

        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title", item.getTitle());
            currentItem.put("link", item.getLink());
            currentItem.put("pubdate", item.getPublishedDate().toString());

            HashMap<String,String> result=parseMaharashtraDescription(item.getDescription().getValue().toString());

            currentItem.put("description",result.get("description"));
            currentItem.put("imageurl",result.get("imageurl"));
            currentItem.put("source", "Navbharat Times");

            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }
    public ArrayList<HashMap<String, String>> fetchHindustan(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }

        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title", item.getTitle());
            currentItem.put("link", item.getLink());
            // pubdate is set to the empty string rather than read from the entry, so a missing
            // date cannot throw here.
            currentItem.put("pubdate", "");

            HashMap<String,String> result=parseHindustanDescription(item.getDescription().getValue().toString());

            currentItem.put("description",result.get("description"));
            // Swaps thbimage.jpg for storyimage.jpg in the file name; URLs without it, including
            // the empty one, pass unchanged.
            String imageUrl=result.get("imageurl").replace("thbimage.jpg","storyimage.jpg");
            currentItem.put("imageurl",imageUrl);
            currentItem.put("source", "Hindustan");

            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }
    /**
     * Uses a plain URLConnection with the same User-Agent header and hands the stream to
     * RssPullParser, whose list replaces items.
     */
    public ArrayList<HashMap<String, String>> fetchIbnKhabar(String urlString) throws IOException, XmlPullParserException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        URLConnection con = url.openConnection();
        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
        try (InputStream inputStream = con.getInputStream()) {
            RssPullParser rssPullParser=new RssPullParser();
            items =rssPullParser.parseFeed(inputStream);
        }
        return items;
    }
    /**
     * Same as fetchBusinessStandard but parsed by Pradesh18DomParser.
     */
    public ArrayList<HashMap<String, String>> fetchPradesh18(String urlString) throws IOException, ParserConfigurationException, SAXException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; U; Intel Mac OS X 10.4; en-US; rv:1.9.2.2) Gecko/20100316 Firefox/3.6.2");
        try (InputStream inputStream = con.getInputStream()) {
            Pradesh18DomParser pradesh18DomParser = new Pradesh18DomParser();
            items = pradesh18DomParser.parseFeed(inputStream);
        }
        return items;
    }
    /**
     * pubdate is empty, the raw description is kept, and no imageurl key is set, so
     * get("imageurl") on these maps returns null.
     */
    public ArrayList<HashMap<String, String>> fetchLokmat(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }

        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title", item.getTitle());
            currentItem.put("link", item.getLink());
            currentItem.put("pubdate", "");
            String description=item.getDescription().getValue().toString();
            currentItem.put("description",description);
            currentItem.put("source", "Lokmat");

            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }
    public ArrayList<HashMap<String, String>> fetchLoksatta(String urlString) throws IOException, FeedException {
        items = new ArrayList<>();
        URL url = new URL(urlString);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        SyndFeedInput input = new SyndFeedInput();
        SyndFeed feed;
        try (XmlReader reader = new XmlReader(con)) { feed = input.build(reader); }

        for (SyndEntry item : feed.getEntries()) {
            currentItem = new HashMap<>();
            currentItem.put("title", item.getTitle());
            currentItem.put("link", item.getLink());
            currentItem.put("pubdate", item.getPublishedDate().toString());
            String description=item.getDescription().getValue();
            currentItem.put("description",description);
            // imageurl is the empty string for every entry.
            currentItem.put("imageurl","");
            currentItem.put("source", "Loksatta");

            if (!currentItem.isEmpty()) {
                if (items != null) {
                    items.add(currentItem);
                }
            }
        }
        return items;
    }

    /**
     * Returns the text after the closing anchor when the string starts with <a, else the string
     * itself. For <a href="x"><img src="y"/></a>Story text the result is Story text.
     */
    public String extractTextAfterAnchor(String originalString){
        if(originalString.startsWith("<a")) {
            // split drops trailing empty strings, so an anchor with nothing after it yields one
            // piece and the result is empty; text after a second </a> is left out.
            String[] str=originalString.split("</a>");
            if(str.length>1)
                originalString=str[1];
            else
                originalString="";
        }
        return originalString;
    }

    public String extractImageUrl(String originalString){
        String imageUrl="";
        if(originalString.startsWith("<a")){
            // With no src in the string, split yields one piece and [1] throws
            // ArrayIndexOutOfBoundsException; a missing cms likewise makes substring throw.
            originalString=originalString.split("src")[1];
            imageUrl=originalString.substring(originalString.indexOf('\"'),originalString.indexOf("cms"));
            imageUrl=(imageUrl.replace("\"","")+"jpeg");
        }
        return imageUrl;
    }

    public HashMap<String, String> parseJagranDescription(String description) {
        HashMap<String, String> returnMap = new HashMap<>();
        if (description.startsWith("<")) {
            String imageUrl=description.split("=")[1].split(">")[0];
            returnMap.put("imageurl", imageUrl);
            // If the description contains no g>, split yields one piece and index 1 throws
            // ArrayIndexOutOfBoundsException.
            description=description.split("g>")[1];
            returnMap.put("description", description);
        } else {
            returnMap.put("imageurl", "");
            returnMap.put("description", description);
        }
        return returnMap;
    }


}
