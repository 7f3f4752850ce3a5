/*
 * Lays out a header above the content and hides it with a negative top padding equal to the
 * header's height; dragging down shrinks that padding to reveal it. onInterceptTouchEvent takes
 * over a gesture once it has moved down past the touch slop while isReadyForPull holds.
 * onTouchEvent then moves the header and steps the state from idle to pulling, release and
 * refreshing. Subclasses supply the content through createRefreshableView, and callers end a
 * refresh with onRefreshComplete.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oms.mmc.R;

/**
 * 下拉刷新布局：上面是藏起来的刷新头（PullRefreshHeader），下面是可刷新的 View。
 * refreshableView 滚到顶部后继续下拉露出刷新头，拉过头的高度松手即开始刷新并通知 OnRefreshListener，
 * 刷新结束由 onRefreshComplete 收起
 */
public abstract class PullRefreshBase<T extends View> extends LinearLayout {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    T refreshableView;
    final PullRefreshHeader header;
    private final int headerHeight;
    private final int touchSlop;
    private int state = STATE_IDLE;
    private float startY;
    /**
     * This is true from the move that passes the slop until up or cancel, and while it holds the
     * intercept hands the gesture to onTouchEvent.
     */
    private boolean dragging;
    private OnRefreshListener onRefreshListener;

    public PullRefreshBase(Context context) {
        this(context, null);
    }

    public PullRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new PullRefreshHeader(context, 1,
                context.getString(R.string.oms_mmc_pull_to_refresh_release_label),
                context.getString(R.string.oms_mmc_pull_to_refresh_pull_label),
                context.getString(R.string.oms_mmc_pull_to_refresh_refreshing_label));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This is called from the base constructor, so a subclass override runs before that
        // subclass's own fields are set. The content is added second so it sits below the header.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Measuring once with unspecified specs gives the header's natural height, and the final
        // field keeps that value, so later size changes of the header are not seen.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        setHeaderOffset(0);
        header.showIdle();
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * refreshableView 已在顶部，可以开始下拉（默认：没有向下滚动过）
     */
    protected boolean isReadyForPull() {
        return refreshableView.getScrollY() == 0;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        state = STATE_IDLE;
        header.showIdle();
        setHeaderOffset(0);
    }

    private void setHeaderOffset(int offset) {
        // Offset 0 gives a top padding of minus headerHeight, which hides the header, and offset
        // headerHeight gives 0, which shows it whole. For example, a 120 px header at offset 50
        // leaves a padding of -70.
        setPadding(getPaddingLeft(), offset - headerHeight, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(event);
                break;
            default:
                break;
        }
        return dragging;
    }

    private void checkStartDrag(MotionEvent event) {
        // Only a downward move counts. With a slop of 16, a move from y 100 to 117 starts
        // dragging, but a move to 116 does not.
        if (!dragging && event.getY() - startY > touchSlop && isReadyForPull()) {
            dragging = true;
            state = STATE_PULLING;
            header.showPulling();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 子View没有接下按下事件时，在顶部就由这里接着收后续的移动事件
        if (state != STATE_REFRESHING && event.getAction() == MotionEvent.ACTION_DOWN && isReadyForPull()) {
            startY = event.getY();
            return true;
        }
        if (state != STATE_REFRESHING && event.getAction() == MotionEvent.ACTION_MOVE) {
            checkStartDrag(event);
        }
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 拉动距离的一半作为刷新头露出的高度
                int offset = Math.max(0, (int) ((event.getY() - startY) / 2));
                setHeaderOffset(offset);
                // With a 120 px header, dragging 260 px gives offset 130 and switches to release,
                // and dragging back to 200 px gives 100 and returns to pulling. Each branch also
                // tests the current state, so the header changes only when the threshold is
                // crossed.
                if (offset >= headerHeight && state == STATE_PULLING) {
                    state = STATE_RELEASE;
                    header.showReleasing();
                } else if (offset < headerHeight && state == STATE_RELEASE) {
                    state = STATE_PULLING;
                    header.showPulling();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Letting go past the threshold leaves the header fully shown until
                // onRefreshComplete is called, even when no listener is set.
                if (state == STATE_RELEASE) {
                    state = STATE_REFRESHING;
                    setHeaderOffset(headerHeight);
                    header.showRefreshing();
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    // A short pull is undone through onRefreshComplete, which hides the header
                    // without a refresh.
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
