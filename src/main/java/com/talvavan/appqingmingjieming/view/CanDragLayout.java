/*
 * Pairs a FrameLayout with a ViewDragHelper so that one child can be dragged. Touches reach the
 * helper through onInterceptTouchEvent and onTouchEvent, and onTouchEvent also spots a tap.
 * computeScroll drives the settle animation frame by frame, and onLayout keeps a moved child where
 * it is. draggableView is only set in onFinishInflate, so a first child added later in code leaves
 * nothing to drag, and every touch falls through.
 */
package com.talvavan.appqingmingjieming.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可拖动的悬浮按钮容器：第一个子View可在容器内拖动，松手后吸附到较近的左右边缘（见DragHelperCallback），
 * 轻点子View时回调OnDragLayoutClickListener。
 */
public class CanDragLayout extends FrameLayout {

    ViewDragHelper dragHelper;
    View draggableView;
    /**
     * Stays at (0,0) in the shown code; any other value makes onLayout keep the dragged child's
     * current place.
     */
    Point settlePoint = new Point();
    private OnDragLayoutClickListener clickListener;
    private float downX;
    private float downY;

    public interface OnDragLayoutClickListener {
        void onClick();
    }

    public CanDragLayout(Context context) {
        this(context, null);
    }

    public CanDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragHelperCallback(this));
    }

    public void setOnDragLayoutClickListener(OnDragLayoutClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            draggableView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * A touch that starts on the draggable view and lifts within the touch slop counts as a click;
     * touches elsewhere fall through to the views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Declining ACTION_DOWN means this layout gets no further events of that gesture, so
            // the views beneath handle it.
            if (draggableView == null || !dragHelper.isViewUnder(draggableView, (int) event.getX(), (int) event.getY())) {
                return false;
            }
            downX = event.getX();
            downY = event.getY();
        }
        dragHelper.processTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // With a slop of 8, a down at (100,100) and an up at (105,103) is a tap, while an up
            // at (110,100) is a drag.
            int slop = dragHelper.getTouchSlop();
            if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop && clickListener != null) {
                clickListener.onClick();
            }
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Passing true defers the helper's idle state to this call; each invalidate asks for
        // another frame until settling ends.
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * Children are laid out as a FrameLayout does; once moved, the draggable view keeps its place.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Positions are read before super.onLayout, which puts the child back at its gravity
        // place. For example, a left of 300 reset to 0 is offset by 300.
        int dragLeft = draggableView == null ? 0 : draggableView.getLeft();
        int dragTop = draggableView == null ? 0 : draggableView.getTop();
        boolean moved = draggableView != null && (settlePoint.x != 0 || settlePoint.y != 0);
        super.onLayout(changed, left, top, right, bottom);
        if (moved) {
            draggableView.offsetLeftAndRight(dragLeft - draggableView.getLeft());
            draggableView.offsetTopAndBottom(dragTop - draggableView.getTop());
        }
    }
}
