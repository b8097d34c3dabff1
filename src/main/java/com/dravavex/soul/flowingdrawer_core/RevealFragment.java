/*
 * Wraps a caller-supplied content view in a RevealLayout and starts its reveal animation at most
 * once per reset, calling the empty hooks onRevealStarted and onRevealReset so subclasses can
 * react. wrapView must run first, because resetReveal and startReveal both use the layout it
 * creates.
 */
package com.dravavex.soul.flowingdrawer_core;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RevealFragment extends Fragment {

    private RevealLayout revealLayout;
    private boolean revealStarted;

    public void onRevealStarted() { }

    public void onRevealReset() { }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return null;
    }

    public View wrapView(final View contentView) {
        revealLayout = new RevealLayout(contentView.getContext());
        revealLayout.addView(contentView);
        resetReveal();
        return revealLayout;
    }

    public void resetReveal() {
        revealLayout.reset();
        revealStarted = false;
        onRevealReset();
    }

    /**
     * The revealStarted flag makes repeat calls no-ops until resetReveal clears it.
     */
    public void startReveal(final int diameter) {
        if(! revealStarted) {
            revealStarted = true;
            revealLayout.reveal(100, diameter, 1000);
            onRevealStarted();
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
