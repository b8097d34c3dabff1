// Stand-in for the jazzy list view library: the common type of the scroll-in effects.
package com.twotoasters.jazzylistview;

import android.view.View;

public interface TransitionEffect {
    /** Animates a row that has just scrolled into view, from below when scrollingDown. */
    void animate(View row, boolean scrollingDown);
}
