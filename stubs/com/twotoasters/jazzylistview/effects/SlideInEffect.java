// Stand-in for the jazzy list view library: rows slide in from the side they enter by.
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.TransitionEffect;

public class SlideInEffect implements TransitionEffect {
    @Override
    public void animate(View row, boolean scrollingDown) {
        row.setTranslationY((scrollingDown ? 1 : -1) * row.getHeight() / 2f);
        row.animate().translationY(0).setDuration(300).start();
    }
}
