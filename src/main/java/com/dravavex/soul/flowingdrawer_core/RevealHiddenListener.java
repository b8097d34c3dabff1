/*
 * Sets the shared RevealLayout's shown flag to false when the animation it listens to ends, after
 * the adapter's own onAnimationEnd; it keeps no other state.
 */
package com.dravavex.soul.flowingdrawer_core;

class RevealHiddenListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final RevealLayout revealLayout;

    RevealHiddenListener(final RevealLayout revealLayout) {
        this.revealLayout = revealLayout;
    }

    // Marks the layout as hidden once the animation ends.
    @Override
    public void onAnimationEnd(final com.nineoldandroids.animation.Animator animation) {
        super.onAnimationEnd(animation);
        revealLayout.shown = false;
    }
}
