/*
 * Keeps the manager's pageIndex in step with the page the user settles on and reports each
 * selection as a chart click event.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import android.support.v4.view.ViewPager;

import oms.mmc.app.eightcharacters.urls.WebLauncher;

class PaiPanPageListener implements ViewPager.OnPageChangeListener {
    final PaiPanManagerFragment fragment;

    PaiPanPageListener(PaiPanManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Writing pageIndex here means the next/previous handlers start from the page actually
        // shown, including after a swipe.
        fragment.pageIndex = position;
        fragment.reportEvent(WebLauncher.StatEvents.chartSecondClick, position);
    }
}
