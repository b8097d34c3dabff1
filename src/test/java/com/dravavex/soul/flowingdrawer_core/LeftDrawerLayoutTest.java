/*
 * Robolectric tests drive the real MainActivity drawer with toolbar clicks, toggleArrow clicks and
 * synthetic touches. They check drawerOffset, the drawer's left edge and visibility, and
 * RevealLayout.shown. Time passes only by idling the main looper, which also runs the settleStep
 * frames. release() places the drawer directly and feeds events to onTouchEvent, so the helper's
 * interception step is skipped and the settle outcome can be tested in isolation.
 */
package com.dravavex.soul.flowingdrawer_core;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import masterapp.developer.com.newsplaza.Hosts;
import masterapp.developer.com.newsplaza.MainActivity;
import masterapp.developer.com.newsplaza.NavigationDrawerFragment;
import masterapp.developer.com.newsplaza.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeftDrawerLayoutTest {

    MainActivity main;
    LeftDrawerLayout drawer;
    View menu;

    void start() throws Exception {
        Hosts.up();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawer = MainActivity.drawerLayout;
        menu = drawer.drawerView;
    }

    static void run(long ms) {
        // Advances the paused looper's clock and runs the animation frames due in that span. 2000
        // ms is enough for any settle to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void touch(int action, int x) {
        long t = SystemClock.uptimeMillis();
        // Every event is at y 300. Only x and the action change between calls.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, 300, 0);
        drawer.dispatchTouchEvent(e);
        // Idling after each event moves the clock 10 ms on, so the next event carries a later time
        // and the helper can measure speed.
        run(10);
    }

    @Test
    public void toolbarArrowAndDragMoveTheDrawerAndRevealTheMenu() throws Exception {
        start();
        NavigationDrawerFragment fragment = (NavigationDrawerFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.id_container_menu);
        RevealLayout reveal = (RevealLayout) fragment.getView();
        View header = ((NavigationView) reveal.findViewById(R.id.vNavigation)).getHeaderView(0);
        assertEquals(NavigationDrawerFragment.getTimeInfo().get("date"),
                ((TextView) header.findViewById(R.id.txtTime)).getText().toString());
        assertNotNull(fragment.navigationView.getBackground());
        assertNotNull(MainActivity.circleMenu.getBackground());
        assertEquals(0f, drawer.drawerOffset, 0);

        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The navigation icon is an ImageButton child of the toolbar, and clicking every
        // ImageButton child presses it without needing an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        run(2000);
        assertEquals(1f, drawer.drawerOffset, 0);
        assertEquals(0, menu.getLeft());
        assertTrue(reveal.shown);

        NavigationDrawerFragment.toggleArrow.performClick();
        run(2000);
        assertEquals(0f, drawer.drawerOffset, 0);
        assertEquals(View.INVISIBLE, menu.getVisibility());
        assertFalse(reveal.shown);

        // The down lands 5 px from the left edge, so edge tracking can capture the hidden drawer.
        touch(MotionEvent.ACTION_DOWN, 5);
        touch(MotionEvent.ACTION_MOVE, 30);
        touch(MotionEvent.ACTION_MOVE, 100);
        float offset = drawer.drawerOffset;
        // Part way out: the drawer has moved but is not yet fully open.
        assertTrue(offset > 0 && offset < 1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        touch(MotionEvent.ACTION_MOVE, 200);
        assertTrue(drawer.drawerOffset > offset);
        touch(MotionEvent.ACTION_UP, 200);
        run(2000);
        assertEquals(1f, drawer.drawerOffset, 0);
        assertTrue(reveal.shown);
    }

    /** Drags the drawer from the given left edge by the given steps, releases it, lets it settle. */
    int release(int left, int... steps) {
        // offsetLeftAndRight shifts by a delta, so subtracting the current left gives an absolute
        // placement.
        menu.offsetLeftAndRight(left - menu.getLeft());
        // The touch lands 5 px inside the drawer's right edge so it hits the drawer. With w 600
        // and left -590 that is x 5.
        int x = left + menu.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        drawer.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int step : steps) {
            // Steps 10 ms apart give speed. Steps of 20 px make 2000 px/s.
            t += 10;
            x += step;
            drawer.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 300, 0));
        }
        // The up keeps the last x, so the release speed comes only from the moves before it.
        drawer.onTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, x, 300, 0));
        run(2000);
        return menu.getLeft();
    }

    @Test
    public void dragStaysInRangeAndSettlesByFlingOrVisibleShare() throws Exception {
        start();
        int w = menu.getWidth();
        LeftDrawerDragCallback callback = new LeftDrawerDragCallback(drawer);
        // Left positions are clamped to the range -w to 0. -w-50 becomes -w, 30 becomes 0, and
        // -100 stays -100.
        assertEquals(-w, callback.clampViewPositionHorizontal(menu, -w - 50, -50));
        assertEquals(0, callback.clampViewPositionHorizontal(menu, 30, 30));
        assertEquals(-100, callback.clampViewPositionHorizontal(menu, -100, 10));

        // a fling decides whatever share is visible
        assertEquals(0, release(-w + 10, 20, 20));
        assertEquals(-w, release(-10, -20, -20));
        // at rest: open only when more than half is visible
        assertEquals(0, release(-w / 2 + 1));
        assertEquals(-w, release(-w / 2));
    }
}
