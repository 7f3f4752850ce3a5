/*
 * Layout with a bottom panel, found by the id name "bottomView", that rests with a 50dp strip
 * showing and follows vertical drags. Drags are tracked in onInterceptTouchEvent, and on release a
 * DrawerSlideTask is posted with the panel's position, a floored speed and a direction. If
 * onFinishInflate finds no panel, measuring, layout and dragging do nothing. The three listeners
 * are only stored here.
 */
package oms.mmc.naming.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;

public class SlidingDrawerLayout extends ViewGroup {

    /**
     * Height of the strip left visible when closed: 50dp in pixels, e.g. 150 at density 3.
     */
    int bottomOffset;
    View bottomView;
    /**
     * downY is overwritten on every move, so it always holds the previous point rather than the
     * first touch.
     */
    private Float downX = 0f, downY = 0f;
    private Float lastX = 0f, lastY = 0f;
    OnDrawerCloseListener onDrawerCloseListener;
    OnDrawerOpenListener onDrawerOpenListener;
    OnDrawerScrollListener onDrawerScrollListener;
    private VelocityTracker velocityTracker;

    public SlidingDrawerLayout(Context context) {
        this(context, null);
    }

    public SlidingDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 释放用过的tracker
    @Override
    protected void onDetachedFromWindow() {
        // The tracker is also set to null, so the next intercepted event obtains a fresh one.
        super.onDetachedFromWindow();
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        String packageName = getContext().getPackageName();
        // Found by resource name, so any layout can supply the panel through an id called
        // bottomView.
        View bottom = findViewById(getResources().getIdentifier("bottomView", "id", packageName));
        if (bottom != null) {
            bottom.setClickable(true);
            bottomOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    getResources().getDisplayMetrics());
            bottomView = bottom;
        }
    }

    /**
     * When set, the next release uses the 2% rule below instead of the 98% rule, and is cleared
     * there.
     */
    boolean settling;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The tracker is made lazily and cleared on each DOWN, so the speed reflects only the
        // current gesture.
        if (velocityTracker == null) {
            // 添加速度检测
            velocityTracker = VelocityTracker.obtain();
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 清空下轨迹，重新计算
                velocityTracker.clear();
            }
        }
        velocityTracker.addMovement(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            lastX = 0f;
            lastY = 0f;
            downX = event.getX();
            downY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            lastX = event.getX();
            lastY = event.getY();
            // A per-event delta, because downY holds the previous move's point.
            int scrollY = (int) (lastY - downY);
            if (bottomView != null) {
                float y = bottomView.getY() + scrollY;
                // With height 1000 and offset 150, y may range from 0 to 850; a move outside this
                // range is dropped, not clamped.
                if (y < 0 || y + bottomOffset > getHeight()) {
                    // 上下边界到监测
                } else {
                    float endY = bottomView.getHeight() + y;
                    // Positions the panel directly without requestLayout; a later onLayout puts it
                    // back in the closed place.
                    bottomView.layout(0, (int) y, getWidth(), (int) endY);
                }
            }
            downX = lastX;
            downY = lastY;
            break;
        case MotionEvent.ACTION_POINTER_UP:
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // lastY is reset on DOWN, so a release with no move in between posts no slide.
            if (lastY != 0f && bottomView != null) {
                float currentY = bottomView.getY();
                // 判断是否有速度
                int mVelocityTracker = 0;
                // 判断往上走还是往下走 true是往上，false是往下
                boolean upMove = false;
                // Panel top as a fraction of the closed top: with height 1000 and offset 150,
                // currentY 840 gives about 0.988, so the panel goes down, while 800 gives 0.94, so
                // it goes up.
                boolean aboveBottom = (currentY - 0) / ((getHeight() - bottomOffset) - 0) <= 0.98f;
                if (settling) {
                    settling = false;
                    // When settling, the panel goes up only near the top: currentY 10 gives 0.012,
                    // so up; 100 gives 0.118, so down.
                    upMove = (currentY - 0) / ((getHeight() - bottomOffset) - 0) >= 0.02f ? false
                            : true;
                } else {
                    upMove = aboveBottom;
                }
                if (velocityTracker != null) {
                    // Speed is in pixels per 5 ms and floored at 35, so 2 px/ms gives 10, which is
                    // raised to 35.
                    velocityTracker.computeCurrentVelocity(5);
                    // 纵向速度
                    float yVelocity = Math.abs(velocityTracker.getYVelocity());
                    mVelocityTracker = (int) (yVelocity <= 35 ? 35 : yVelocity);
                }

                // The slide is posted, so it runs on the UI thread after this event is handled.
                post(new DrawerSlideTask(this, currentY, mVelocityTracker, upMove));
            }
            break;
        }
        // The superclass result is returned, so children still get the events; dragging works only
        // by watching them.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (bottomView != null) {
            // Closed place: the top sits offset pixels above the bottom edge, and the bottom sits
            // at twice the height.
            int top2 = getMeasuredHeight() - bottomOffset;
            int bottom2 = getMeasuredHeight() + getMeasuredHeight();
            bottomView.layout(0, top2, getMeasuredWidth(), bottom2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (bottomView != null) {
            // The panel is measured at the layout's full height, so it covers the layout when slid
            // to the top.
            int spec = measureHeight;
            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(spec, MeasureSpec.EXACTLY);
            measureChild(bottomView, widthMeasureSpec, heightMeasureSpec2);
        }
        // Only the panel is measured here; the default measure then sets this layout's own size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置下拉操作的监听
     */
    public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
        this.onDrawerCloseListener = onDrawerCloseListener;
    }

    /**
     * 设置上拉操作的监听
     */
    public void setOnDrawerOpenListener(OnDrawerOpenListener onDrawerOpenListener) {
        this.onDrawerOpenListener = onDrawerOpenListener;
    }

    /**
     * 设置滑动的监听
     */
    public void setOnDrawerScrollListener(OnDrawerScrollListener onDrawerScrollListener) {
        this.onDrawerScrollListener = onDrawerScrollListener;
    }
}
