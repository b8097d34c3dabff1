/*
 * Paints a filled shape from the left edge out to `position`, closed on the right by a quadratic
 * curve that bulges right by `bulge` pixels. Callers send moves to expandTo while isExpanding
 * holds, and to moveTo after that. A phase field moves from EXPANDING to MOVING in two ways: when
 * the bulge reaches maxBulge, or when startRelease is called. It moves from MOVING to SETTLED once
 * a move reaches maxPosition. Only reset returns it to EXPANDING. Every setter stores position and
 * bulge and then invalidates, so onDraw repaints from those two fields alone.
 */
package com.dravavex.soul.flowingdrawer_core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The fluid edge of the drawer: a filled area from the left side up to the drawer's edge, with a
 * curve bulging past that edge. LeftDrawerDragCallback drives it through three phases: expanding
 * (the bulge grows as the drawer comes out), moving (the bulge follows the drawer) and settled
 * (the drawer is fully open and the edge is straight).
 */
public class FlowingView extends View {

    public enum Status { STATUS_UP, STATUS_DOWN }

    private static final int EXPANDING = 0;
    private static final int MOVING = 1;
    private static final int SETTLED = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused for every frame and cleared at the start of each onDraw, so drawing allocates no new
     * path.
     */
    private final Path path = new Path();
    private final float maxBulge;
    private int state = EXPANDING;
    private int position;
    private float bulge;

    public FlowingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(AppResources.Color2.paint_color));
        // The bulge is capped at 40 dp converted to pixels. At density 2 that is 80 px.
        maxBulge = 40 * getResources().getDisplayMetrics().density;
    }

    // Leaves the settled phase, so the next moves go to moveTo.
    public void startRelease() {
        state = MOVING;
    }

    // The first phase after a reset; position 0 always counts, so a return to 0 ends in reset.
    public boolean isExpanding(final int position) {
        return state == EXPANDING || position == 0;
    }

    // The bulge grows with the position; the first phase ends once it reaches its full size.
    public void expandTo(final int position) {
        this.position = position;
        // The bulge is half the position. For example, position 60 gives a bulge of 30. With
        // maxBulge 80 the cap is reached at position 160, and the phase switches to MOVING there.
        bulge = Math.min(maxBulge, position / 2f);
        if (bulge >= maxBulge) {
            state = MOVING;
        }
        invalidate();
    }

    public void reset() {
        state = EXPANDING;
        position = 0;
        bulge = 0;
        invalidate();
    }

    public boolean isSettled() {
        return state == SETTLED;
    }

    /**
     * Opening (STATUS_UP) flattens the bulge over the last stretch before maxPosition. Closing
     * (STATUS_DOWN) swells it in the middle of the way and drains it towards both ends. Reaching
     * maxPosition settles the view.
     */
    public void moveTo(final int position, final int maxPosition, final Status status) {
        this.position = position;
        // Opening measures room to the open end. Closing measures the distance to the nearer end.
        // With maxPosition 600 and STATUS_DOWN, position 300 gives room 300 and a bulge capped at
        // maxBulge, while position 40 gives a bulge of 20.
        int room = status == Status.STATUS_UP ? maxPosition - position
                : Math.min(position, maxPosition - position);
        // A position past maxPosition makes room negative. Math.max clamps it to 0, so the bulge
        // never goes below zero.
        bulge = Math.min(maxBulge, Math.max(0, room) / 2f);
        if (position >= maxPosition) {
            state = SETTLED;
        }
        invalidate();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // A hidden drawer leaves nothing to paint, and this skips building a zero-width path.
        if (position == 0) {
            return;
        }
        int height = getHeight();
        path.reset();
        // The path runs clockwise: along the top to the drawer edge, down the curve, back along
        // the bottom, then closed up the left side.
        path.moveTo(0, 0);
        path.lineTo(position, 0);
        // The control point lies twice the bulge out, so the curve's middle reaches one bulge.
        path.quadTo(position + 2 * bulge, height / 2f, position, height);
        path.lineTo(0, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
