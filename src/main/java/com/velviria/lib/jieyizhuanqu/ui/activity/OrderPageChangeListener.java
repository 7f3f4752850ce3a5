package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * All callbacks are empty: nothing on the order record pages follows the selected page.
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
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
