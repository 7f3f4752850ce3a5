package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps OrderRecordActivity's selectedIndex on the page the user is looking at.
 */
class OrderPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrderRecordActivity activity;

    OrderPageChangeListener(OrderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectedIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
