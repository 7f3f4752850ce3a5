/*
 * ViewPager whose swiping can be switched off with setScrollable. While it is off, the pager
 * neither intercepts nor consumes touches, so child views still receive them. setCurrentItem(int)
 * always jumps to the page without animation.
 */
package com.velviria.lib.jieyizhuanqu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * viewpager:是否可以滚动,true:表示可滚动,false:表示不可滚动
 */
public class CustomViewPager extends ViewPager {
    private boolean scrollable = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 滑动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets touches pass to children instead of starting a page drag.
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 触摸
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 设置当前的item
     */
    @Override
    public void setCurrentItem(int item) {
        // Forwards with smoothScroll set to false, so programmatic page changes jump, and they
        // still work while swiping is disabled.
        super.setCurrentItem(item, false);
    }

    /**
     * 设置是否可滚动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
