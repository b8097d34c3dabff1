/*
 * Robolectric tests follow an article from a NewsAdapter row into Read_Activity, and from there to
 * WebActivity and ShareActivity. item builds the row's map, read clicks the row's read button and
 * returns the intent it starts, and reader launches the reader with that intent and waits for its
 * header image. The tests check the intent extras, the decoded title and description, the progress
 * bar's response to load callbacks, and the share chooser and the files it writes.
 */
package masterapp.developer.com.newsplaza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleTest {
    static final String LINK = "http://www.hindustantimes.com/india/story-1.html";

    /**
     * Each call returns a fresh map. Its title holds an HTML entity and its description a tag, so
     * the tests can tell raw text from displayed text.
     */
    static HashMap<String, String> item(String source) {
        HashMap<String, String> m = new HashMap<>();
        m.put("title", "Rain &amp; floods");
        m.put("pubdate", "Mon, 01 Jan 2024 10:00:00 GMT");
        m.put("description", "<b>Roads</b> closed");
        m.put("imageurl", "");
        m.put("link", LINK);
        m.put("source", source);
        return m;
    }

    /** Clicks the read button of the adapter's row for the item and returns the intent it starts. */
    static Intent read(HashMap<String, String> item) {
        // A plain host activity records the started intent in its shadow instead of launching the
        // target.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        list.add(item);
        // A null convertView makes the adapter inflate a new row. The FrameLayout is there only as
        // a parent for inflation.
        new NewsAdapter(host, list).getView(0, null, new FrameLayout(host)).findViewById(R.id.btn_read).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    /** Runs the main looper, moving its clock, until the condition holds. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        // Each attempt idles 200 ms of looper time and then tests the condition. The result is
        // whatever Hosts.settle returns for those attempts.
        return Hosts.settle(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    static Read_Activity reader() throws InterruptedException {
        Intent intent = read(item("Hindustan Times"));
        assertEquals(Read_Activity.class.getName(), intent.getComponent().getClassName());
        Read_Activity read = Robolectric.buildActivity(Read_Activity.class, intent).setup().get();
        ImageView image = read.findViewById(R.id.collapseImage);
        // Waiting for the loaded bitmap lets later asserts see the reader after its image load has
        // finished.
        assertTrue(until(() -> image.getDrawable() instanceof BitmapDrawable));
        return read;
    }

    @Test
    public void readButtonOpensTheReaderWithTitleDescriptionAndLogo_IndianExpressOpensTheBrowser() throws Exception {
        Read_Activity read = reader();
        Intent intent = read.getIntent();
        // The extras carry the item's fields unchanged, entity and tag included.
        assertEquals("Rain &amp; floods", intent.getStringExtra("title"));
        assertEquals("<b>Roads</b> closed", intent.getStringExtra("description"));
        assertEquals("", intent.getStringExtra("imageurl"));
        assertEquals(LINK, intent.getStringExtra("link"));
        assertEquals("Hindustan Times", intent.getStringExtra("source"));
        // The reader decodes the entity and strips the tag only for display.
        assertEquals("Rain & floods", ((TextView) read.findViewById(R.id.title)).getText().toString());
        assertEquals("Roads closed", ((TextView) read.findViewById(R.id.descriptionText)).getText().toString());

        // A different source value sends the read button to WebActivity, with the link as its only
        // extra.
        Intent web = read(item("Indian Express"));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(1, web.getExtras().size());
        assertEquals(LINK, web.getStringExtra("link"));
    }

    @Test
    public void fabOpensTheLinkInTheBrowserWhoseBarFollowsTheLoad() throws Exception {
        Read_Activity read = reader();
        read.findViewById(R.id.readfab).performClick();
        Intent intent = shadowOf(read).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.buyView);
        View bar = web.findViewById(R.id.progress);
        assertEquals(LINK, shadowOf(view).getLastLoadedUrl());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // Hiding the bar first means the VISIBLE check proves that onPageStarted showed it.
        bar.setVisibility(View.GONE);
        client.onPageStarted(view, LINK, null);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Progress 40 leaves the bar showing. Progress 100 hides it.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, bar.getVisibility());
        // A finished page hides the bar too, even when progress never reached 100.
        client.onPageStarted(view, LINK, null);
        client.onPageFinished(view, LINK);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void shareOpensTheCardThenSharesItsCaptureAndCompressedCopy() throws Exception {
        Read_Activity read = reader();
        read.findViewById(R.id.btn_share).performClick();
        Intent intent = shadowOf(read).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Hindustan Times", intent.getStringExtra("source"));
        // The captured card is passed as a content URI, not as a file path.
        assertTrue(intent.getStringExtra("imageuri").startsWith("content://"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        assertEquals("Rain & floods", ((TextView) share.findViewById(R.id.txt_title)).getText().toString());
        // The card prefixes the source with "- ".
        assertEquals("- Hindustan Times", ((TextView) share.findViewById(R.id.txt_source)).getText().toString());
        assertEquals("Roads closed", ((TextView) share.findViewById(R.id.txt_description)).getText().toString());

        Intent[] chooser = new Intent[1];
        // The chooser starts only after the capture finishes, so the loop polls for it. The array
        // lets the lambda store the intent it found.
        assertTrue(until(() -> (chooser[0] = shadowOf(share).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text begins with the raw title, entity still encoded, followed by a blank
        // line.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Rain &amp; floods\n\n"));
        File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // A compressed webp copy goes to the public Pictures directory. A jpg capture goes to the
        // root of external storage. Both must be non-empty.
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), copy.getParentFile());
        assertEquals("newsplaza_share.webp", copy.getName());
        assertTrue(copy.length() > 0);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "newsplaza_share.jpg").length() > 0);
    }
}
