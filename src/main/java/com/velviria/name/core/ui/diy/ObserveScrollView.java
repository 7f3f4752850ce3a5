/*
 * A ScrollView that passes scroll changes to two optional listeners, one called on every change
 * and one called only when the content is scrolled exactly to its bottom.
 */
package com.velviria.name.core.ui.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * <pre>
 *     desc   : Scrollview监听
 *
 * </pre>
 */
public class ObserveScrollView extends ScrollView {
    /**
     * Either listener may be null; each is called only when it has been set.
     */
    private ScrollListener scrollListener;
    private ScrollListener bottomListener;

    public ObserveScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ObserveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            scrollListener.onScrolled(l, t, oldl, oldt);
        }

        View view = getChildAt(getChildCount() - 1);
        // Example: a child bottom of 1500, a height of 600 and a scrollY of 900 give an offset of
        // 0, so the bottom listener fires; any other offset skips it.
        int bottomOffset = view.getBottom() - (getHeight() + getScrollY());
        if (bottomOffset == 0) {
            if (null != bottomListener) {
                bottomListener.onScrolled(l, t, oldl, oldt);
            }
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setBottomListener(ScrollListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    public interface ScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }
}
