/*
 * Robolectric tests cover the drawer menu items, the circle menu taps, the exit dialogs, the
 * time-of-day backgrounds, and SquaredFrameLayout. start resets the static AppState fields the
 * tests read, so each test begins with the circle menu closed and no source picked. pick opens the
 * drawer through the toolbar when needed, checks that it is fully open, then fires a menu item.
 * drawerClosed tests for the fully hidden state. run idles two seconds, enough for settles,
 * dialogs and posted work.
 */
package masterapp.developer.com.newsplaza;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    static MainActivity start() throws Exception {
        Hosts.up();
        AppState.circleMenuOpen = false;
        AppState.selectedSource = "";
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void run() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Opens the drawer with the toolbar icon unless open (Exit leaves it open), picks the item. */
    static void pick(MainActivity main, int item) {
        if (drawerClosed()) {
            Toolbar toolbar = main.findViewById(R.id.toolbar);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
            }
            run();
        }
        // Left 0 means fully open, so the item is picked from an open drawer.
        assertEquals(0, MainActivity.drawerLayout.getChildAt(2).getLeft());
        Menu menu = ((NavigationDrawerFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.id_container_menu)).navigationView.getMenu();
        // performIdentifierAction runs the item's listener as a tap would, with no flags.
        menu.performIdentifierAction(item, 0);
        run();
    }

    static boolean drawerClosed() {
        View drawer = MainActivity.drawerLayout.getChildAt(2);
        // Both conditions must hold: a drawer that is off-screen but still visible does not count
        // as closed.
        return drawer.getLeft() == -drawer.getWidth() && drawer.getVisibility() == View.INVISIBLE;
    }

    @Test
    public void languageItemsPickTheSourceOpenTheCircleMenuAndCloseTheDrawer() throws Exception {
        MainActivity main = start();
        int[] items = {R.id.english_news, R.id.hindi_news, R.id.marathi_news};
        String[] sources = {"English", "Hindi", "Marathi"};
        for (int i = 0; i < 3; i++) {
            // Clearing the flag before each pick lets the assert prove this pick opened the circle
            // menu again.
            AppState.circleMenuOpen = false;
            pick(main, items[i]);
            assertEquals(sources[i], AppState.selectedSource);
            assertTrue(AppState.circleMenuOpen);
            assertTrue(drawerClosed());
        }
    }

    @Test
    public void aboutItemOpensTheAboutScreen() throws Exception {
        MainActivity main = start();
        pick(main, R.id.menu_about);
        assertTrue(drawerClosed());
        // About leaves the circle menu closed and starts AboutActivity instead.
        assertFalse(AppState.circleMenuOpen);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // The content root's first child is the about layout, and its second child holds the text.
        ViewGroup layout = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(about.getString(R.string.about_text), ((TextView) layout.getChildAt(1)).getText().toString());
    }

    static AlertDialog exit(MainActivity main) {
        pick(main, R.id.menu_exit);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        run();
    }

    @Test
    public void exitAsksForARatingFirstThenConfirms() throws Exception {
        // Cleared preferences make Exit ask for a rating before anything else.
        RuntimeEnvironment.getApplication().getSharedPreferences("rate_dialog", Context.MODE_PRIVATE)
                .edit().clear().commit();
        MainActivity main = start();
        AlertDialog rate = exit(main);
        assertEquals("Rate News Plaza", shadowOf(rate).getTitle().toString());
        ((RatingBar) ((ViewGroup) shadowOf(rate).getView()).getChildAt(0)).setRating(3);
        press(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Review", ShadowToast.getTextOfLatestToast());

        // Once a rating has been given, Exit goes straight to the confirmation.
        AlertDialog confirm = exit(main);
        assertEquals("Do want to exit?", shadowOf(confirm).getMessage().toString());
        // The negative button closes the dialog and leaves the activity running. Only the positive
        // button finishes it.
        press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        assertFalse(main.isFinishing());
        press(exit(main), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void circleMenuTapsAlternateBetweenOpeningAndPicking() throws Exception {
        MainActivity main = start();
        // Clearing both fields lets the asserts show what onItemClick sets.
        MainActivity.currentFragment = null;
        AppState.feedUrlArray = 0;
        // While the circle menu is closed, a tap only opens it and picks nothing.
        main.onItemClick(0);
        assertTrue(AppState.circleMenuOpen);
        assertNull(MainActivity.currentFragment);

        String[] sources = {"English", "Hindi", "Marathi"};
        String[] keys = {"htFragment", "pradesh18Fragment", "LokmatFragment"};
        // The pairs at the same index in these arrays give, for each source, the tap index and the
        // fragment key and feed array it should pick.
        int[] index = {0, 4, 1};
        int[] arrays = {R.array.Hindustan_Times, R.array.Pradesh18, R.array.Lokmat};
        for (int i = 0; i < 3; i++) {
            AppState.selectedSource = sources[i];
            AppState.circleMenuOpen = true;
            main.onItemClick(index[i]);
            assertEquals(keys[i], MainActivity.currentFragment);
            assertEquals(arrays[i], AppState.feedUrlArray);
            assertFalse(AppState.circleMenuOpen);
        }
        // indexes that pick no paper (the menus' Close entries, an unknown source) still clear it
        MainActivity.currentFragment = null;
        // Each pair is a source and a tap index that matches no paper.
        String[][] none = {{"English", "5"}, {"Marathi", "3"}, {"", "0"}};
        for (String[] n : none) {
            AppState.selectedSource = n[0];
            AppState.circleMenuOpen = true;
            main.onItemClick(Integer.parseInt(n[1]));
            assertNull(MainActivity.currentFragment);
            assertFalse(AppState.circleMenuOpen);
        }
    }

    @Test
    public void headerBandsFollowTheHourOfDay() throws Exception {
        MainActivity main = start();
        int[] hours = {0, 4, 5, 11, 12, 16, 17, 18, 19, 23};
        // These arrays fix the band edges: hours 5 to 11 are morning, 12 to 16 afternoon, 17 and
        // 18 evening, and 19 to 4 night.
        int[] bands = {3, 3, 0, 0, 1, 1, 2, 2, 3, 3};
        String[] names = {"MORNING", "AFTERNOON", "EVENING", "NIGHT"};
        int[][] backgrounds = {{R.drawable.morning, R.drawable.menu_morning, R.drawable.main_list_morning},
                {R.drawable.afternoon, R.drawable.menu_afternoon, R.drawable.main_list_noon},
                {R.drawable.evening, R.drawable.menu_evening, R.drawable.main_list_evening},
                {R.drawable.night, R.drawable.menu_night, R.drawable.main_list_night}};
        TimeZone zone = TimeZone.getDefault();
        try {
            for (int i = 0; i < hours.length; i++) {
                // a zone whose local time is now hours[i]:30
                long day = Calendar.getInstance().getTimeInMillis() % DateUtils.DAY_IN_MILLIS;
                TimeZone.setDefault(new SimpleTimeZone((int) (hours[i] * DateUtils.HOUR_IN_MILLIS + 1800000L - day), "T"));
                NavigationDrawerFragment fragment = new NavigationDrawerFragment();
                // commitNow runs the fragment's creation at once, so timeOfDay is set before the
                // assert.
                main.getSupportFragmentManager().beginTransaction().add(fragment, "h" + i).commitNow();
                assertEquals(names[bands[i]], AppState.timeOfDay);
                ListView list = new ListView(main);
                TimeOfDayBackground.setBackgroundForTimeOfDay(list, main);
                int[] expected = backgrounds[bands[i]];
                // getCreatedFromResId shows which drawable resource each background came from, one
                // each for the navigation view, the circle menu and the list.
                assertEquals(expected[0], shadowOf(fragment.navigationView.getBackground()).getCreatedFromResId());
                assertEquals(expected[1], shadowOf(MainActivity.circleMenu.getBackground()).getCreatedFromResId());
                assertEquals(expected[2], shadowOf(list.getBackground()).getCreatedFromResId());
            }
        } finally {
            // Restoring the default zone keeps the shifted clock from reaching later tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void squaredFrameLayoutTakesItsWidthAsHeight() {
        SquaredFrameLayout layout = new SquaredFrameLayout(RuntimeEnvironment.getApplication());
        // The width is exactly 300 and the 50 given for height is ignored, so the measured height
        // is 300.
        layout.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        assertEquals(300, layout.getMeasuredHeight());
    }
}
