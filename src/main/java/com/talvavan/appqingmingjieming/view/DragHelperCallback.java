/*
 * ViewDragHelper callback for CanDragLayout that lets only the layout's draggableView be captured
 * and keeps it inside the layout's padded area on both axes. On release, it snaps the view to
 * whichever horizontal edge is nearer and keeps its vertical position. It writes that target into
 * the layout's shared settlePoint and starts the settle through the layout's dragHelper.
 */
package com.talvavan.appqingmingjieming.view;

import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * <p/>
 * 描述 使控件可以移动的  辅助类
 */

class DragHelperCallback extends ViewDragHelper.Callback {
    final CanDragLayout layout;

    DragHelperCallback(CanDragLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == layout.draggableView;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        int orientationWidth = left;
        int leftPadding = layout.getPaddingLeft();
        // Largest allowed left edge is the layout width minus the right padding minus the view's
        // width; for example, width 1080, no padding and a view 120 wide give 960, so a left of
        // 1000 is clamped to 960.
        int rightPadding = layout.getWidth() - layout.getPaddingRight()-layout.draggableView.getWidth();
        if(orientationWidth < leftPadding){
            orientationWidth = leftPadding;
        }
        if(orientationWidth > rightPadding){
            orientationWidth = rightPadding;
        }
        return orientationWidth;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        int orientationHeight = top;
        int topPadding = layout.getPaddingTop();
        // Mirrors the horizontal clamp, using heights and top/bottom padding in place of widths
        // and left/right padding.
        int bottomPadding = layout.getHeight()-layout.getPaddingBottom()-layout.draggableView.getHeight();
        if (orientationHeight < topPadding) {
            orientationHeight = topPadding;
        }
        if(orientationHeight > bottomPadding){
            orientationHeight = bottomPadding;
        }
        return orientationHeight;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        super.onViewPositionChanged(changedView, left, top, dx, dy);
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        if(releasedChild==layout.draggableView){
            // 松手后吸附到较近的左右边缘
            Point point = layout.settlePoint;
            // Compares the view's center with the layout's center; for example, with a layout 1080
            // wide and a view 120 wide, left 500 gives center 560 > 540, so the view goes right to
            // left 960, while left 400 (center 460) goes to the left padding.
            if(releasedChild.getLeft()+releasedChild.getWidth()/2>layout.getWidth()/2) {
                point.x = layout.getWidth() - layout.getPaddingRight() - releasedChild.getWidth();
            }else{
                point.x = layout.getPaddingLeft();
            }
            // The vertical position stays where the view was dropped, so only the horizontal axis
            // snaps.
            layout.settlePoint.y = releasedChild.getTop();
            layout.dragHelper.settleCapturedViewAt(layout.settlePoint.x,layout.settlePoint.y);
            layout.invalidate();
        }
    }
}
