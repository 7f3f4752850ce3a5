/*
 * A RelativeLayout in which any child can be dragged with a ViewDragHelper. Interception is left
 * to the helper, and once it takes the gesture every event goes to processTouchEvent. The callback
 * accepts any child and clamps its new position between the left or top padding and the point
 * where the child's far edge meets the layout's edge.
 */
package com.velviria.name.core.ui.diy;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * <pre>
 *     desc   : Views可以拖动的Layout
 *
 * </pre>
 */
public class DragLayout extends RelativeLayout {
    private ViewDragHelper dragHelper;

    public DragLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public void initDragHelper() {
        // Every constructor calls this; a sensitivity of 1.0 uses the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Down and cancel clear any leftover drag state before the helper decides whether to
        // intercept.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
                dragHelper.cancel();
                break;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Example: with left padding 16, a layout width of 400 and a child width of 100, a
            // left of -5 becomes 16 and a left of 350 becomes 300.
            if (getPaddingLeft() > left) {
                left = getPaddingLeft();
            } else if (getWidth() - child.getWidth() < left) {
                left = getWidth() - child.getWidth();
            }
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (getPaddingTop() > top) {
                top = getPaddingTop();
            } else if (getHeight() - child.getHeight() < top) {
                top = getHeight() - child.getHeight();
            }
            return top;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            switch (state) {
                default:
                    super.onViewDragStateChanged(state);
                    break;
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper intercept drags that start on clickable children.
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return getMeasuredHeight() - child.getMeasuredHeight();
        }
    }
}
