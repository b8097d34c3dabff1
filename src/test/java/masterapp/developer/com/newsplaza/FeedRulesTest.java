/*
 * Robolectric tests of three rules. The first is what NewsLoadTask hands to the feed callback for
 * an unknown source or a failed fetch. The second is how each paper fragment turns a section label
 * into its index, and the third is which logo and title typeface NewsAdapter picks from an item's
 * source. Feed loading goes through Hosts, which routes HTTP to the local NewsServer and pumps the
 * main looper until a condition holds. The index method is found by reflection because the
 * fragments name it differently. Logos are read back from Robolectric's drawable shadows.
 */
package masterapp.developer.com.newsplaza;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import masterapp.developer.com.newsplaza.c.*;
import masterapp.developer.com.newsplaza.categories.*;
import masterapp.developer.com.newsplaza.feeds.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The rules the papers rest on: the feed task's outcomes, section labels, and row logos and fonts. */
@RunWith(RobolectricTestRunner.class)
public class FeedRulesTest {

    /** The app's main screen, recording what reaches its feed callback. */
    public static class Host extends MainActivity {
        /**
         * Stays null until onFeedLoaded runs, so a test can tell no call apart from a call with an
         * empty list.
         */
        ArrayList<HashMap<String, String>> got;

        /**
         * Replaces the main screen's callback, so nothing is displayed and only the list is
         * recorded.
         */
        @Override
        public void onFeedLoaded(Context context, ArrayList<HashMap<String, String>> items) {
            got = items;
        }
    }

    @Test
    public void loadTaskGivesAnUnknownSourceNoItemsAndOnlyToastsAFailedFetch() throws Exception {
        Hosts.up();
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // This source matches no paper the task knows, so the expected outcome is an empty list
        // and no toast, even though the URL is served.
        new NewsLoadTask(host, host, "CNN", HindustanTimesFragment.feedUrl).execute();
        assertTrue(Hosts.settle(() -> host.got != null));
        assertTrue(host.got.isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
        // Reset so that the later assertNull proves the failed fetch never reached the callback.
        host.got = null;
        // This path is not served, so the fetch fails and only the timeout toast is expected.
        new NewsLoadTask(host, host, "HT", "http://www.hindustantimes.com/rss/none.xml").execute();
        assertTrue(Hosts.settle(() -> "Server Timeout :{".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(host.got);
    }

    @Test
    public void eachPaperMapsItsSectionLabelsToTheirIndex() throws Exception {
        // One paper's fifth label holds a newline, so a lookup must match that text with its line
        // break.
        Object[][] papers = { // menu labels in the order of the paper's URL array
                {new HindustanTimesFragment(), "Top Stories|India|World|Sports|Entertainment|Lifestyle|Science & Tech"},
                {new TimesOfIndiaFragment(), "Top Stories|India|World|Sports|Business|Entertainment|Science & Tech"},
                {new IndianExpressFragment(), "Top Stories|India|World|Sports|Lifestyle & Health|Entertainment|Science & Tech"},
                {new EconomicTimesFragment(), "ET Home|Top Stories|Markets|Industry|Small Business|Tech|Opinions"},
                {new BusinessStandardFragment(), "Top Stories|Latest|General|Today|Market|Popular|Editorial"},
                {new JagranFragment(), "National|World|Business|Sports|Entertainment|Editorial|Movie Reviews"},
                {new IbnKhabarFragment(), "Politics|Nation|World|Sports|Business|Entertainment|Tech"},
                {new NbtNewsFragment(), "Top Stories|India|World|Sports|Entertainment|Tech|Editorial"},
                {new HindustanFragment(), "Top Stories|India|World|Business|Entertainment|Tech|Auto"},
                {new Pradesh18NewsFragment(), "India|Politics|Crime|Cartoons|Strange\nAwesome|Lifestyle|Tech"},
                {new MaharashtraTimesFragment(), "Top Stories|Nation|World|Business|Sports|Entertainment|Tech"},
                {new LokmatFragment(), "Maharashtra|National|World|Business|Sports|Entertainment|Editorial"},
                {new LoksattaFragment(), "Top Stories|India-World|Business|Maharashtra|Lifestyle|Career|Others"}};
        for (Object[] p : papers) {
            Method index = null;
            // Whichever of the three method names a fragment has is used. A fragment with none
            // leaves index null, and invoke then throws NullPointerException.
            for (Method m : p[0].getClass().getMethods()) {
                if (m.getName().matches("categoryIndex|indexOfSection|getCategoryIndex")) index = m;
            }
            String[] labels = ((String) p[1]).split("\\|");
            for (int i = 0; i < labels.length; i++) {
                assertEquals(labels[i], i, index.invoke(p[0], labels[i]));
                // The lowercased label must give the same index, so matching ignores case.
                assertEquals(labels[i], i, index.invoke(p[0], labels[i].toLowerCase()));
            }
            // An unknown label falls back to index 0, the first section.
            assertEquals(0, index.invoke(p[0], "Weather"));
        }
    }

    /**
     * Returns the resource id the row image's drawable was created from, or 0 while the ImageView
     * has no drawable.
     */
    static int logo(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.image)).getDrawable();
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    static TextView title(View row) {
        return row.findViewById(R.id.title);
    }

    @Test
    public void adapterPicksLogoAndFontBySource() throws Exception {
        Object[][] rows = { // source, logo for an empty imageurl, second font
                {"Hindustan Times", R.drawable.ht_logo, false},
                {"Jagran News", R.drawable.jagran_logo, true},
                {"Hindustan", R.drawable.hindustan_logo, true},
                {"Lokmat", R.drawable.lokmat_logo, true},
                {"CNN", 0, false}};
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<HashMap<String, String>> items = new ArrayList<>();
        for (Object[] r : rows) {
            HashMap<String, String> item = new HashMap<>();
            item.put("title", "t");
            item.put("pubdate", "");
            item.put("source", (String) r[0]);
            // An empty imageurl makes the adapter fall back to the source's logo; a source without
            // a logo leaves the image empty, read as 0.
            item.put("imageurl", "");
            items.add(item);
        }
        NewsAdapter adapter = new NewsAdapter(a, items);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(a);
        scroll.addView(box);
        a.setContentView(scroll);
        for (int i = 0; i < rows.length; i++) box.addView(adapter.getView(i, null, box));
        // Picasso sizes the image after layout and hands results over after a delay.
        Hosts.settle(() -> {
            // Each check moves the looper clock 250 ms ahead, so delayed image deliveries run, not
            // only the ones already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            for (int i = 0; i < rows.length; i++) if (logo(box.getChildAt(i)) != (int) rows[i][1]) return false;
            return true;
        });
        for (int i = 0; i < rows.length; i++) {
            String source = (String) rows[i][0];
            assertEquals(source, rows[i][1], logo(box.getChildAt(i)));
            // Typefaces are compared by identity, so the adapter must reuse its two Typeface
            // fields rather than create one per row.
            Object font = (boolean) rows[i][2] ? adapter.marathiTypeface : adapter.latinTypeface;
            assertSame(source, font, title(box.getChildAt(i)).getTypeface());
        }
        // a recycled Jagran row showing an English item is back on the first font
        assertSame(adapter.latinTypeface, title(adapter.getView(0, box.getChildAt(1), box)).getTypeface());
    }
}
