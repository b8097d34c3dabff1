// Stand-in for the jazzy list view library: a ListView whose rows play the set effect as they
// scroll into view. Rows shown by a new adapter's first layout are not animated.
package com.twotoasters.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class JazzyListView extends ListView {
    private TransitionEffect effect;
    private int firstShown = -1;
    private int lastShown = -1;

    public JazzyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A caller's setOnScrollListener replaces this listener and stops the effect, where the
        // library keeps its own helper and passes events on to the listener set.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int first, int count, int total) {
                rowsShown(first, first + count - 1);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }
        });
    }

    public void setTransitionEffect(TransitionEffect effect) {
        this.effect = effect;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        firstShown = -1;
        super.setAdapter(adapter);
    }

    private void rowsShown(int first, int last) {
        if (effect != null && firstShown >= 0 && lastShown >= firstShown) {
            for (int pos = first; pos <= last; pos++) {
                if (pos < firstShown || pos > lastShown) effect.animate(getChildAt(pos - first), pos > lastShown);
            }
        }
        firstShown = first;
        lastShown = last;
    }
}
