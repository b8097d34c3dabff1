// Stand-in for the jazzy list view library: rows grow from half size.
package com.twotoasters.jazzylistview.effects;

import android.view.View;

import com.twotoasters.jazzylistview.TransitionEffect;

public class GrowEffect implements TransitionEffect {
    @Override
    public void animate(View row, boolean scrollingDown) {
        row.setScaleX(0.5f);
        row.setScaleY(0.5f);
        row.animate().scaleX(1).scaleY(1).setDuration(300).start();
    }
}
