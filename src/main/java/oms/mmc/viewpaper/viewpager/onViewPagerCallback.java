/*
 * GuidePagerAdapter calls this with each page view and its position right after adding the page to
 * the pager.
 */
package oms.mmc.viewpaper.viewpager;

import android.view.View;

/**
 * 引导页回调：the adapter reports each page view it puts up, so the host can set the page's buttons.
 */
public interface onViewPagerCallback {

    void onCreateItemView(View itemView, int position);
}
