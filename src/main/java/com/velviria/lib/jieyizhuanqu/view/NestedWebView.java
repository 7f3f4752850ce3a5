/*
 * WebView that acts as a nested-scrolling child so a scrolling parent can share its vertical
 * drags. The NestedScrollingChild methods forward to a NestedScrollingChildHelper that every
 * constructor creates. onTouchEvent starts a vertical nested scroll on down and offers each move
 * to the parent first. It then works out how far the page itself can scroll and reports the rest
 * to the parent. It stops the nested scroll on up, cancel or a second pointer. WebView's own
 * handling sees a move only when the parent neither consumed it nor moved this view.
 */
package com.velviria.lib.jieyizhuanqu.view;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NestedWebView extends WebView implements NestedScrollingChild {

    private int lastY;
    /**
     * Reusable output arrays for the helper: index 1 holds the parent's vertical shift of this
     * view in the window (scrollOffset) or the pixels the parent consumed (scrollConsumed).
     */
    private final int[] scrollOffset = new int[2];
    private final int[] scrollConsumed = new int[2];
    /**
     * Total distance the parent has moved this view during the current gesture; it is reset on
     * down and added to incoming event coordinates.
     */
    private int nestedOffsetY;
    private NestedScrollingChildHelper scrollingChildHelper;

    public NestedWebView(Context context) {
        super(context);
        initNestedScrolling();
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNestedScrolling();
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initNestedScrolling();
    }

    private void initNestedScrolling() {
        // The helper must exist before setNestedScrollingEnabled, which forwards to it, so each
        // constructor calls this.
        scrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return scrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return scrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return scrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return scrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return scrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return scrollingChildHelper.isNestedScrollingEnabled();
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The copy is what the move branch shifts by parent offsets and hands to WebView; down, up
        // and cancel pass the original ev on.
        MotionEvent event = MotionEvent.obtain(ev);
        final int action = MotionEventCompat.getActionMasked(ev);
        if (action == MotionEvent.ACTION_DOWN) {  //按下
            nestedOffsetY = 0;
        }
        // The raw y is read before the offset below, so lastY and deltaY stay in view coordinates.
        int eventY = (int) ev.getY();
        ev.offsetLocation(0, nestedOffsetY);
        boolean returnValue = false;
        switch (action) {
            case MotionEvent.ACTION_MOVE:  //移动
                // Positive when the finger moves up: from lastY 500 to eventY 480 gives deltaY 20,
                // a request to scroll the content down 20 pixels.
                int deltaY = lastY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                int oldY = getScrollY();
                // Subtracting the parent's shift keeps the next delta from counting movement
                // caused by the view sliding under the finger.
                lastY = eventY - scrollOffset[1];
                // Clamped only at the top. At scrollY 0 with the finger moving down 20 pixels,
                // deltaY is -20, newScrollY is 0, dyConsumed is 0 and dyUnconsumed is -20, which
                // is left for the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                if (dispatchNestedScroll(0, newScrollY - dyUnconsumed, 0, dyUnconsumed, scrollOffset)) {
                    // If the parent moved the view while taking the leftover, the reference y
                    // shifts with it, as after the pre-scroll.
                    lastY -= scrollOffset[1];
                    event.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                // WebView handles the move only when the parent took nothing and did not move this
                // view; otherwise the parent owns this step of the gesture.
                if (scrollConsumed[1] == 0 && scrollOffset[1] == 0) {
                    returnValue = super.onTouchEvent(event);
                    event.recycle();
                }
                break;
            case MotionEvent.ACTION_DOWN:   //按下
                lastY = eventY;
                // Declares a vertical nested scroll so a cooperating parent is found before the
                // first move is dispatched.
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_CANCEL:   //取消
            case MotionEvent.ACTION_UP:  //抬起
            // A second finger also ends the nested scroll, leaving the rest of the gesture to
            // WebView alone.
            case MotionEvent.ACTION_POINTER_DOWN:
                stopNestedScroll();
                returnValue = super.onTouchEvent(ev);
                break;
            default:
                break;
        }
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        scrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return scrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        scrollingChildHelper.stopNestedScroll();
    }
}
