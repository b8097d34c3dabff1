/*
 * Checks the NewsFeedFetcher helpers that split an item description into an image URL and plain
 * text. Also checks three feed parsers that read an RSS stream into one string map per item. Each
 * test wraps item markup in a minimal channel with rss and compares whole maps built with map. A
 * missing or extra key therefore fails as surely as a wrong value. The tests share no state, so
 * they can run in any order.
 */
package masterapp.developer.com.newsplaza;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The rules by which the feeds' descriptions and items become the list's maps. */
public class FeedParsingTest {

    /**
     * Pairs the arguments in order as key, value, key, value. An odd-length list throws
     * ArrayIndexOutOfBoundsException at i + 1, and a repeated key keeps its last value.
     */
    static Map<String, String> map(String... keysAndValues) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /**
     * Encodes as UTF-8 so the parsers see the same bytes whatever the platform's default charset
     * is.
     */
    static InputStream rss(String items) {
        return new ByteArrayInputStream(("<rss><channel><title>Feed</title>" + items + "</channel></rss>").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void descriptionSplittersTakeTheImageFromMarkupAndKeepPlainText() {
        NewsFeedFetcher f = new NewsFeedFetcher();
        // Each row holds a splitter key, the input description, the expected imageurl and the
        // expected text. Every splitter is tried on markup with text, markup alone (empty text)
        // and plain text (empty imageurl).
        String[][] table = {
                // description, imageurl, text: Maharashtra Times and Navbharat Times
                {"M", "<img src=\"a.jpg\" />Text", "a.jpg", "Text"},
                {"M", "<img src=\"a.jpg\" />", "a.jpg", ""},
                {"M", "Plain", "", "Plain"},
                // Hindustan
                {"H", "<img src=\"x.jpg\">Story", "x.jpg", "Story"},
                {"H", "<img src=\"x.jpg\">", "x.jpg", ""},
                {"H", "Plain", "", "Plain"},
                // Jagran
                {"J", "<img src=a_s.jpg>Story", "a_s.jpg", "Story"},
                {"J", "Plain", "", "Plain"},
                // Times of India
                {"T", "<a href=\"l\"><img src=\"http://t/photo/1001.cms\" /></a>Story", "http://t/photo/1001.jpeg", "Story"},
                {"T", "<a href=\"l\"><img src=\"http://t/photo/1001.cms\" /></a>", "http://t/photo/1001.jpeg", ""},
                {"T", "Plain", "", "Plain"},
        };
        for (String[] row : table) {
            Map<String, String> got;
            switch (row[0]) {
                case "M": got = NewsFeedFetcher.parseMaharashtraDescription(row[1]); break;
                case "H": got = NewsFeedFetcher.parseHindustanDescription(row[1]); break;
                case "J": got = f.parseJagranDescription(row[1]); break;
                default: got = map("imageurl", f.extractImageUrl(row[1]), "description", f.extractTextAfterAnchor(row[1]));
            }
            // The message carries the key and input, so a failing row can be told apart from the
            // others in the loop.
            assertEquals(row[0] + " " + row[1], map("imageurl", row[2], "description", row[3]), got);
        }
        // The article id, 12345 here, is the last path segment before .cms; the expected result
        // places it into the fixed msid thumbnail pattern.
        assertEquals("http://img.etimg.com/thumb/msid-12345,width-310,resizemode-4,imglength-139176/.jpg",
                NewsFeedFetcher.buildEtimgThumbUrl("http://economictimes.indiatimes.com/news/articleshow/12345.cms"));
    }

    @Test
    public void domParserKeepsEachItemsFieldsAndNamesTheSourceWithTheTitle() throws Exception {
        // The third item has no title, and its expected map has no source key either, so the
        // source name is expected only alongside a title.
        List<HashMap<String, String>> items = new RssDomParser().parseFeed(rss(
                "<item><title>A</title><link>la</link><pubDate>pa</pubDate><description>da</description><imageThumb>ia</imageThumb></item>"
                        + "<item><title>B</title><description>db</description></item>"
                        + "<item><description>dc</description></item>"));
        assertEquals(3, items.size());
        // The expected keys show imageThumb read into imageurl and pubDate stored as lowercase
        // pubdate.
        assertEquals(map("title", "A", "source", "Business Standard", "link", "la", "pubdate", "pa", "description", "da", "imageurl", "ia"), items.get(0));
        assertEquals(map("title", "B", "source", "Business Standard", "description", "db"), items.get(1));
        assertEquals(map("description", "dc"), items.get(2));
    }

    @Test
    public void pullParserSplitsTheImageOutOfTheDescription() throws Exception {
        // Unlike the DOM parser, this one is expected to write imageurl and description on every
        // item, even as empty strings, and to name the source each time.
        List<HashMap<String, String>> items = new RssPullParser().parseFeed(rss(
                "<item><title>A</title><link>la</link><pubDate>pa</pubDate><description><![CDATA[<img src='u.jpg'>Text]]></description></item>"
                        + "<item><title>B</title><link>lb</link><pubDate>pb</pubDate><description>Plain</description></item>"
                        + "<item><title>C</title><link>lc</link><pubDate>pc</pubDate><description><![CDATA[<img src=\"d.jpg\">Quoted]]></description></item>"
                        + "<item><title>D</title><link>ld</link><pubDate>pd</pubDate></item>"));
        assertEquals(4, items.size());
        // The image is split out of CDATA markup whether src is single or double quoted, and the
        // img tag is removed from the text.
        assertEquals(map("title", "A", "link", "la", "pubdate", "pa", "description", "Text", "imageurl", "u.jpg", "source", "Ibn Khabar"), items.get(0));
        assertEquals(map("title", "B", "link", "lb", "pubdate", "pb", "description", "Plain", "imageurl", "", "source", "Ibn Khabar"), items.get(1));
        assertEquals(map("title", "C", "link", "lc", "pubdate", "pc", "description", "Quoted", "imageurl", "d.jpg", "source", "Ibn Khabar"), items.get(2));
        // no description
        assertEquals(map("title", "D", "link", "ld", "pubdate", "pd", "description", "", "imageurl", "", "source", "Ibn Khabar"), items.get(3));
    }

    @Test
    public void pradesh18ParserDropsTheThumbnailSizeFromTheImage() throws Exception {
        List<HashMap<String, String>> items = new Pradesh18DomParser().parseFeed(rss(
                "<item><title>A</title><link>la</link><pubDate>pa</pubDate><description><![CDATA[<img src=\"http://h/p-180x120.jpg\" />Text]]></description></item>"
                        + "<item><description><![CDATA[<br/>Only text]]></description></item>"
                        + "<item><description>No markup</description></item>"));
        assertEquals(3, items.size());
        assertEquals(map("title", "A", "source", "Pradesh18 News", "link", "la", "pubdate", "pa", "description", "Text", "imageurl", "http://h/p.jpg"), items.get(0));
        // Markup without an image still has its tags stripped, and no imageurl key is written.
        assertEquals(map("description", "Only text"), items.get(1));
        assertEquals(map("description", "No markup"), items.get(2));
    }
}
