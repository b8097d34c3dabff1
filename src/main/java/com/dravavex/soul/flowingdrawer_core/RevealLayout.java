/*
 * Clips its children to a circle whose radius is animated. reveal and reset both go through
 * animateRadius, which starts from the current radius, so a reset during a reveal shrinks from
 * wherever the circle had reached. dispatchDraw rebuilds the clip on every frame from centre and
 * radius. The shown flag changes only when an animation ends, through the listener passed in.
 */
package com.dravavex.soul.flowingdrawer_core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Shows its content through a circle centred near the top-left corner. reveal grows the circle,
 * reset shrinks it to nothing.
 */
public class RevealLayout extends FrameLayout {

    // Set true by RevealShownListener when a reveal ends, false by RevealHiddenListener when a
    // hide ends.
    boolean shown;
    private final Path clip = new Path();
    /**
     * Used as both x and y, so the circle is always centred on the diagonal from the top-left
     * corner.
     */
    private float centre;
    /**
     * Starts at 0, so the content stays hidden until the first reveal.
     */
    private float radius;
    private ValueAnimator animator;

    public RevealLayout(final Context context) {
        super(context);
    }

    // Hides the content at once; shown turns false when the (zero-length) hide animation ends.
    public void reset() {
        animateRadius(0, 0, new RevealHiddenListener(this));
    }

    /**
     * Grows the circle, centred at (centre, centre), to the given diameter over duration ms.
     */
    public void reveal(final int centre, final int diameter, final int duration) {
        this.centre = centre;
        // The radius is half the diameter. A diameter of 1000 animates the radius up to 500.
        animateRadius(diameter / 2f, duration, new RevealShownListener(this));
    }

    private void animateRadius(final float to, final int duration, final AnimatorListenerAdapter listener) {
        if (animator != null) {
            // The old animation's listener must not run: it would set shown for an animation that
            // no longer applies.
            animator.removeAllListeners();
            animator.cancel();
        }
        // Starting from the current radius keeps an interrupted animation continuous instead of
        // jumping.
        animator = ValueAnimator.ofFloat(radius, to);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(listener);
        animator.start();
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        clip.reset();
        clip.addCircle(centre, centre, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the children, so nothing drawn after this call
        // is clipped.
        canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
