/*
 * Lays the drawer out from drawerPosition alone, lets a ViewDragHelper driven by
 * LeftDrawerDragCallback move it, and runs settling frame by frame through settleStep. The
 * package-visible fields closing, drawerOffset, drawerPosition and maxPosition are the state this
 * class and the callback share. notifyOffset turns the fully-open and fully-hidden offsets into
 * reveal calls on the menu fragment. setFluidView and setMenuFragment must run before any toggle
 * or drag, because toggle and notifyOffset dereference both fields.
 */
package com.dravavex.soul.flowingdrawer_core;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds, in this order, the content, the FlowingView and the drawer container. The drawer lies
 * off-screen to the left and is dragged out from the left edge (or toggled by toggle()); the
 * FlowingView paints the fluid edge beside it.
 */
public class LeftDrawerLayout extends FrameLayout {

    View drawerView;
    FlowingView flowingView;
    ViewDragHelper dragHelper;
    // Set while the drawer closes, cleared once it is hidden again.
    boolean closing;
    // 0 when hidden, 1 when fully open.
    float drawerOffset;
    // Pixels of the drawer now visible.
    int drawerPosition;
    // The drawer's width: drawerPosition when fully open.
    int maxPosition;
    private RevealFragment menuFragment;
    // Moves a settling drawer one frame on and comes back until it rests. (A computeScroll loop
    // would only run while the view is drawn, which Robolectric never does.)
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            // continueSettling(true) returns true while the drawer is still moving, so the step
            // reposts itself once per frame until it returns false.
            if (dragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(LeftDrawerLayout.this, this);
            }
        }
    };

    public LeftDrawerLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new LeftDrawerDragCallback(this));
        // Reports touches that begin at the left edge to the callback, so the hidden drawer can be
        // pulled out from there.
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 2 relies on the child order content, FlowingView, drawer. The drawer stays
        // invisible until it is dragged or toggled.
        drawerView = getChildAt(2);
        drawerView.setVisibility(View.INVISIBLE);
    }

    public void setFluidView(final FlowingView flowingView) {
        this.flowingView = flowingView;
    }

    public void setMenuFragment(final RevealFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    /**
     * Opens the drawer when it is hidden, closes it otherwise (also when it is part way).
     */
    public void toggle() {
        // Any partly visible drawer counts as open, so a toggle during a drag or a settle closes
        // it.
        if (drawerOffset > 0) {
            closing = true;
            // Takes the flowing view out of its settled phase so it follows the closing drawer
            // again.
            flowingView.startRelease();
            // A left edge of -width puts the whole drawer off-screen.
            dragHelper.smoothSlideViewTo(drawerView, -drawerView.getWidth(), drawerView.getTop());
        } else {
            dragHelper.smoothSlideViewTo(drawerView, 0, drawerView.getTop());
        }
        startSettling();
    }

    private void startSettling() {
        // Dropping any pending step first keeps a single chain running. Two chains would advance
        // the settle twice per frame.
        removeCallbacks(settleStep);
        ViewCompat.postOnAnimation(this, settleStep);
    }

    /**
     * Fully open starts the menu's reveal, fully hidden resets it. Dragging a settled drawer lets
     * the flowing view follow it again.
     */
    void notifyOffset(final float offset) {
        if (offset == 1) {
            // The diameter is twice the drawer's diagonal. A 300 by 400 drawer gives hypot 500,
            // which becomes 1000. The cast truncates before the doubling.
            menuFragment.startReveal(2 * (int) Math.hypot(drawerView.getWidth(), drawerView.getHeight()));
        } else if (offset == 0) {
            menuFragment.resetReveal();
        }
        // Only a user drag releases a settled view. While the helper is settling, the phase is
        // left alone.
        if (offset < 1 && flowingView.isSettled()
                && dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            flowingView.startRelease();
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // The content and the flowing view both sit at the top-left corner with their measured
        // size.
        for (int i = 0; i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
        // The drawer's right edge sits at drawerPosition. With width 600, position 0 gives left
        // -600, fully hidden, and position 600 gives left 0, fully open.
        maxPosition = drawerView.getMeasuredWidth();
        drawerView.layout(drawerPosition - maxPosition, 0, drawerPosition, drawerView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // The helper decides whether to take the gesture away from the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // A release hands the drawer to the helper to settle open or closed.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
            startSettling();
        }
        // Always claiming the event keeps the rest of the gesture coming to this layout.
        return true;
    }
}
