/*
 * Sets the shared RevealLayout's shown flag to true when the animation it listens to ends, so the
 * flag keeps its old value while the animation runs.
 */
package com.dravavex.soul.flowingdrawer_core;

class RevealShownListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final RevealLayout revealLayout;

    RevealShownListener(final RevealLayout revealLayout) {
        this.revealLayout = revealLayout;
    }

    // Marks the layout as shown once the animation ends.
    @Override
    public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        revealLayout.shown = true;
    }
}
