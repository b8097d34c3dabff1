package com.dravavex.soul.flowingdrawer_core;

class RevealShownListener extends com.b.a.b_2 {

    final RevealLayout revealLayout;

    RevealShownListener(final RevealLayout revealLayout) {
        this.revealLayout = revealLayout;
    }

    // Marks the layout as shown once the animation ends.
    @Override
    public void b(final com.b.a.a_2 animation) {
        super.b(animation);
        // This is the only place shown becomes true. It happens after the superclass handler has
        // run.
        revealLayout.shown = true;
    }
}
