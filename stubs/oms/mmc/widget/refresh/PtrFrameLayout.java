package oms.mmc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the maker SDK's pull-to-refresh frame (oms.mmc.widget.refresh.PtrFrameLayout; the
 * package has no file in the first commit): a frame around one content view. Pulling the content
 * down further than the header height times the refresh ratio (the finger's way divided by the
 * resistance), where the handler allows it, starts a refresh; so does autoRefresh. The handler
 * hears onRefreshBegin once per refresh, until refreshComplete. There is no header art or
 * animation.
 */
public class PtrFrameLayout extends FrameLayout {

    private static final float HEADER_HEIGHT_DP = 60f;

    private PtrHandler handler;
    private float resistance = 1.7f;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private boolean refreshing;
    private float downY;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        this.ratioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToClose(int duration) {
    }

    public void setDurationToCloseHeader(int duration) {
    }

    public void setPullToRefresh(boolean pullToRefresh) {
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void autoRefresh() {
        if (refreshing || handler == null) {
            return;
        }
        refreshing = true;
        handler.onRefreshBegin(this);
    }

    public void refreshComplete() {
        refreshing = false;
    }

    private View getContentView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float pulled = (ev.getY() - downY) / resistance;
                float needed = HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density * ratioOfHeaderHeightToRefresh;
                if (!refreshing && pulled > needed && handler != null
                        && handler.checkCanDoRefresh(this, getContentView(), null)) {
                    autoRefresh();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
