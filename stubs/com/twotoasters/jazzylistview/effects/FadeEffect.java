// Stand-in for the jazzy list view library: rows fade in.
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.TransitionEffect;

public class FadeEffect implements TransitionEffect {
    @Override
    public void animate(View row, boolean scrollingDown) {
        row.setAlpha(0);
        row.animate().alpha(1).setDuration(300).start();
    }
}
