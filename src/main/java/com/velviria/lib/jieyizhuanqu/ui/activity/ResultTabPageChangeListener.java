/*
 * Page-change listener bound to a ResultTabActivity. All three callbacks are empty, so attaching
 * it leaves paging unchanged, and the stored activity is never read here.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.support.v4.view.ViewPager;

class ResultTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final ResultTabActivity activity;

    ResultTabPageChangeListener(ResultTabActivity activity) {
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
