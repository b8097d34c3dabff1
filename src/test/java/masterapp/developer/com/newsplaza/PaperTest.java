/*
 * Drives the main screen as a user would. DrawerMenuTest.start gives a fresh MainActivity, and
 * open picks a language in the drawer, then taps a paper in the circle menu by window coordinates.
 * list and loaded read the shown fragment's ListView to see when its two items have arrived.
 * Several tests swap AsyncTask's executor for a job list, so feed loads run only when the test
 * runs them. That fixes their order against Back or a section pick.
 */
package masterapp.developer.com.newsplaza;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import masterapp.developer.com.newsplaza.c.*;
import masterapp.developer.com.newsplaza.categories.*;
import masterapp.developer.com.newsplaza.feeds.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Papers picked in the circle menu, their sections, loader and Back, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {
    /**
     * Titles expected from every Hindi and every Marathi paper; English papers get the en titles.
     */
    static final String[] HI = {"नमूना समाचार एक", "नमूना समाचार दो"}, MR = {"नमुना बातमी एक", "नमुना बातमी दोन"};
    static final int EN = R.id.english_news;
    MainActivity main;

    @Before
    public void start() throws Exception {
        // A new activity per test, so the back stack and menu state never carry over.
        main = DrawerMenuTest.start();
    }

    /**
     * For example, en("Sample top story") gives "Sample top story one" and "Sample top story two".
     */
    static String[] en(String title) {
        return new String[] {title + " one", title + " two"};
    }

    /** Picks the language in the drawer, then taps the paper in the circle menu. */
    void open(int language, int index) {
        DrawerMenuTest.pick(main, language);
        // The menu is taken to show 6 names for English, 5 for Hindi and 4 for Marathi; if these
        // counts differ from the menu, taps land on the wrong row.
        tapMenu(index, language == EN ? 6 : language == R.id.hindi_news ? 5 : 4);
    }

    /** Taps the window where the circle menu draws name index of count (a row each), or its disc (-1). */
    void tapMenu(int index, int count) {
        View menu = main.findViewById(R.id.circle_menu);
        int[] at = new int[2];
        menu.getLocationInWindow(at);
        float x = at[0] + menu.getWidth() / 2f;
        // Rows are spaced evenly, with a gap above the first and below the last: with count 6 and
        // index 0, y is one seventh of the way down, and -1 aims at the centre.
        float y = at[1] + (index < 0 ? menu.getHeight() / 2f : menu.getHeight() * (index + 1f) / (count + 1));
        long t = SystemClock.uptimeMillis();
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at one point 50 ms apart make a tap; idling afterwards runs the click
        // handler and any fragment transaction.
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    ListView list(Class<?> paper) {
        Fragment f = main.getFragmentManager().findFragmentById(R.id.fragment);
        // Returns null until the wanted fragment is shown and has a view, so callers can poll it.
        return paper.isInstance(f) && f.getView() != null ? (ListView) f.getView().findViewById(R.id.main_list) : null;
    }

    boolean loaded(Class<?> paper) {
        ListView l = list(paper);
        // Every feed served holds two items, so a count of 2 means this paper's load has finished.
        return l != null && l.getAdapter() != null && l.getAdapter().getCount() == 2;
    }

    /** The open spring-menu item with this label. */
    View item(String label) {
        ArrayList<View> found = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // The match is the text view, and its parent is taken as the clickable item; it throws
        // when no view carries the label.
        return (View) found.get(0).getParent();
    }

    boolean loading() {
        Fragment f = main.getFragmentManager().findFragmentByTag("Loader");
        // Checks visibility, not just presence, since the fragment can stay in the manager while
        // hidden.
        return f instanceof LoaderFragment && f.isVisible();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void readsEachPaper() throws Exception {
        Object[][] papers = { // language, circle-menu index, fragment, source, titles, dated
                {EN, 0, HindustanTimesFragment.class, "Hindustan Times", en("Sample top story"), true},
                {EN, 1, TimesOfIndiaFragment.class, "Times Of India", en("Sample top story"), true},
                {EN, 2, IndianExpressFragment.class, "Indian Express", en("Sample front page story"), true},
                {EN, 3, EconomicTimesFragment.class, "The Economic Times", en("Sample market story"), true},
                {EN, 4, BusinessStandardFragment.class, "Business Standard", en("Sample business story"), true},
                {R.id.hindi_news, 0, JagranFragment.class, "Jagran News", HI, true},
                {R.id.hindi_news, 1, IbnKhabarFragment.class, "Ibn Khabar", HI, true},
                {R.id.hindi_news, 2, NbtNewsFragment.class, "Navbharat Times", HI, true},
                {R.id.hindi_news, 3, HindustanFragment.class, "Hindustan", HI, false},
                {R.id.hindi_news, 4, Pradesh18NewsFragment.class, "Pradesh18 News", HI, true},
                {R.id.marathi_news, 0, MaharashtraTimesFragment.class, "Maharashtra Times", MR, true},
                {R.id.marathi_news, 1, LokmatFragment.class, "Lokmat", MR, false},
                {R.id.marathi_news, 2, LoksattaFragment.class, "Loksatta", MR, true}};
        for (Object[] p : papers) {
            Class<?> paper = (Class<?>) p[2];
            open((int) p[0], (int) p[1]);
            // Rows are read as the ListView's children, so at least two must be laid out and
            // visible.
            assertTrue(paper.getSimpleName(), Hosts.settle(() -> loaded(paper)));
            ListView l = list(paper);
            for (int i = 0; i < 2; i++) {
                View row = l.getChildAt(i);
                assertEquals(((String[]) p[4])[i], text(row, R.id.title));
                assertEquals("Source: " + p[3], text(row, R.id.source));
                // The last column tells whether the shown date is expected to contain "Jun"; two
                // papers are expected not to.
                assertEquals(paper.getSimpleName(), p[5], text(row, R.id.pubdate).contains("Jun"));
            }
        }
    }

    @Test
    public void switchesSectionFromTheSpringMenu() throws Exception {
        open(EN, 0);
        assertTrue(Hosts.settle(() -> loaded(HindustanTimesFragment.class)));
        ListAdapter first = list(HindustanTimesFragment.class).getAdapter();
        HindustanTimesFragment.fab.performClick();
        View top = item("Top Stories");
        top.performClick();
        // Picking a section toasts its label and hides the spring menu.
        assertEquals("Top Stories", ShadowToast.getTextOfLatestToast());
        assertFalse(top.isShown());
        // A new adapter shows that the section's feed replaced the list, rather than the old list
        // still standing.
        assertTrue(Hosts.settle(() -> loaded(HindustanTimesFragment.class)
                && list(HindustanTimesFragment.class).getAdapter() != first));
    }

    @Test
    public void showsTheLoaderWhileLoadingAndATimeoutToast() throws Exception {
        ArrayList<Runnable> jobs = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(jobs::add); // feeds load only when the test runs them
        open(EN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // With its job held back, the loader stays visible until the test runs it.
        assertTrue(loading());
        while (!jobs.isEmpty()) jobs.remove(0).run();
        assertTrue(Hosts.settle(() -> loaded(HindustanTimesFragment.class)));
        assertFalse(loading());
        HindustanTimesFragment.fab.performClick();
        item("India").performClick(); // its section URL is not on the server
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loading());
        while (!jobs.isEmpty()) jobs.remove(0).run();
        assertTrue(Hosts.settle(() -> "Server Timeout :{".equals(ShadowToast.getTextOfLatestToast())));
        // The loader must be hidden after a failure too, not only after success.
        assertFalse(loading());
    }

    /** A section picked while the paper's own feed still loads: each load ends with its own URL. */
    @Test
    public void aSectionPickedWhileTheFeedLoadsEndsBothLoads() throws Exception {
        ArrayList<Runnable> jobs = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(jobs::add);
        open(EN, 0);
        HindustanTimesFragment.fab.performClick();
        item("India").performClick(); // its section URL is not on the server
        shadowOf(Looper.getMainLooper()).idle();
        // Jobs run in the order they were queued: first the paper's own feed, then the India
        // section's.
        jobs.remove(0).run();
        assertTrue(Hosts.settle(() -> loaded(HindustanTimesFragment.class)));
        jobs.remove(0).run();
        assertTrue(Hosts.settle(() -> "Server Timeout :{".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(loading());
    }

    @Test
    public void backReturnsToThePreviousPaper() throws Exception {
        open(R.id.hindi_news, 0);
        assertTrue(Hosts.settle(() -> loaded(JagranFragment.class)));
        // Loksatta replaces Jagran, so Back has Jagran to return to.
        open(R.id.marathi_news, 2); // picked over Jagran's list
        assertTrue(Hosts.settle(() -> loaded(LoksattaFragment.class)));
        // Android's own Back (Robolectric's shadow of Activity.onBackPressed only finishes)
        Shadow.directlyOn(main, Activity.class, "onBackPressed");
        assertTrue(Hosts.settle(() -> loaded(JagranFragment.class)));
        assertEquals(HI[0], text(list(JagranFragment.class).getChildAt(0), R.id.title));
        // Back also restores the paper's section URL array, so later section picks use Jagran's
        // URLs.
        assertEquals(R.array.Jagran, AppState.feedUrlArray); // its sections' URLs
    }

    /** Back while the paper left still loads: its feed never lands in the paper shown again. */
    @Test
    public void backWhileLoadingDropsTheLeftPapersFeed() throws Exception {
        open(R.id.hindi_news, 0);
        assertTrue(Hosts.settle(() -> loaded(JagranFragment.class)));
        ArrayList<Runnable> jobs = new ArrayList<>();
        // The executor is swapped only after Jagran has loaded, so only the loads started from
        // here on are held.
        ShadowPausedAsyncTask.overrideExecutor(jobs::add);
        open(R.id.marathi_news, 2);
        Shadow.directlyOn(main, Activity.class, "onBackPressed");
        shadowOf(Looper.getMainLooper()).idle();
        jobs.remove(0).run(); // Loksatta's load ends after Back
        shadowOf(Looper.getMainLooper()).idle();
        // Loksatta's late result must not fill the list of the fragment now shown.
        assertFalse(loaded(JagranFragment.class));
        while (!jobs.isEmpty()) jobs.remove(0).run();
        assertTrue(Hosts.settle(() -> loaded(JagranFragment.class)));
        assertEquals(HI[0], text(list(JagranFragment.class).getChildAt(0), R.id.title));
    }

    @Test
    public void closeLeavesTheMenuReadyForTheNextPick() throws Exception {
        open(EN, 0);
        assertTrue(Hosts.settle(() -> loaded(HindustanTimesFragment.class)));
        // Row 5 of six is Close; closing keeps the current list shown.
        open(EN, 5); // "Close"
        assertTrue(loaded(HindustanTimesFragment.class));
        // The disc tap must reach the menu, not the list below it, so that the next row tap opens
        // the second English paper.
        tapMenu(-1, 6); // the disc, over the list
        tapMenu(1, 6);
        assertTrue(Hosts.settle(() -> loaded(TimesOfIndiaFragment.class)));
    }
}
