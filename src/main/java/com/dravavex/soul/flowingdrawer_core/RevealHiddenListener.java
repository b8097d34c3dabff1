package com.dravavex.soul.flowingdrawer_core;

class RevealHiddenListener extends com.b.a.b_2 {

    final RevealLayout revealLayout;

    RevealHiddenListener(final RevealLayout revealLayout) {
        this.revealLayout = revealLayout;
    }

    // Marks the layout as hidden once the animation ends.
    @Override
    public void b(final com.b.a.a_2 animation) {
        super.b(animation);
        // This is the only place shown becomes false. It happens after the superclass handler has
        // run.
        revealLayout.shown = false;
    }
}
