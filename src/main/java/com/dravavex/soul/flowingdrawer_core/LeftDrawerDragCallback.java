package com.dravavex.soul.flowingdrawer_core;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drag callback for the drawer: it limits movement to the drawer view and keeps the flowing view
 * in step with the drawer's position.
 */
class LeftDrawerDragCallback extends ViewDragHelper.Callback {

    final LeftDrawerLayout layout;

    LeftDrawerDragCallback(final LeftDrawerLayout layout) {
        this.layout = layout;
    }

    // Drag range: the full width for the drawer view, none for any other view.
    @Override
    public int getViewHorizontalDragRange(final View child) {
        return layout.drawerView == child ? child.getWidth() : 0;
    }

    // Keeps the drawer between fully hidden (-width) and fully open (0).
    @Override
    public int clampViewPositionHorizontal(final View child, final int left, final int dx) {
        return Math.max(-child.getWidth(), Math.min(left, 0));
    }

    // On release, settles open or closed depending on velocity or on how far it is open.
    @Override
    public void onViewReleased(final View releasedChild, final float xvel, final float yvel) {

        int childWidth = releasedChild.getWidth();
        // Fraction of the drawer that is visible. For example, width 400 and left -100 gives 300 /
        // 400 = 0.75.
        float visibleFraction =   ( childWidth + releasedChild.getLeft()) * 1.0f / childWidth;
        // Any rightward fling opens and any leftward fling closes. At zero velocity it opens only
        // when more than half is visible.
        final boolean settleToOpen = xvel > 0 || xvel == 0
                && visibleFraction > .5f;

        layout.dragHelper.settleCapturedViewAt(settleToOpen ? 0 : -childWidth, releasedChild.getTop());
        if (!settleToOpen) {
            // Stays true until the position reaches 0, so later moves drive the flowing view with
            // STATUS_DOWN.
            layout.closing = true;
            layout.flowingView.startRelease();
        }
        layout.invalidate();
    }

    // Follows the drawer's position and drives the flowing view accordingly.
    @Override
    public void onViewPositionChanged(final View changedView, final int left, final int top,
                                      final int dx, final int dy) {
        final int childWidth = changedView.getWidth();
        // Runs from 0 when fully hidden (left = -width) to 1 when fully open (left = 0).
        final float offset = (childWidth + left) / (float) childWidth;
        layout.drawerOffset = offset;

        layout.notifyOffset(offset);
        changedView.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
        // Number of pixels of the drawer now visible.
        layout.drawerPosition = (childWidth + left);
        if(layout.flowingView.isExpanding(layout.drawerPosition)){
            layout.flowingView.expandTo(layout.drawerPosition);
            // Back at fully hidden, so the flowing view resets and the closing flag clears.
            if(layout.drawerPosition==0){
                layout.flowingView.reset();
                layout.closing = false;
            }
        }else{

            if(layout.flowingView.isSettled()){
                if(layout.drawerPosition==0){
                    layout.flowingView.reset();
                    layout.closing = false;
                }
            }else {
                if(!layout.closing){
                    layout.flowingView.moveTo(layout.drawerPosition,layout.maxPosition, FlowingView.Status.STATUS_UP);
                }else{
                    layout.flowingView.moveTo(layout.drawerPosition,layout.maxPosition, FlowingView.Status.STATUS_DOWN);
                    if(layout.drawerPosition==0){
                        layout.flowingView.reset();
                        layout.closing = false;
                    }
                }
                layout.invalidate();
            }
        }
    }

    // Only the drawer view can be captured.
    @Override
    public boolean tryCaptureView(final View child, final int pointerId) {
        return child == layout.drawerView;
    }

    // Captures the drawer view for the given pointer.
    @Override
    public void onEdgeDragStarted(final int edgeFlags, final int pointerId) {
        layout.dragHelper.captureChildView(layout.drawerView, pointerId);
    }
}
