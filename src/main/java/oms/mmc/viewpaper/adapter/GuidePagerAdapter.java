/*
 * Keeps the page views in a list, and the pager asks for them by position. The pager gets the same
 * View objects back each time, which is why isViewFromObject compares identity.
 */
package oms.mmc.viewpaper.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.viewpaper.viewpager.onViewPagerCallback;

/**
 * 引导页适配器：shows the guide's page views in order and lets the host set up each one it puts up.
 */
public class GuidePagerAdapter extends PagerAdapter {
    private final List<View> pages = new ArrayList<>();
    private final onViewPagerCallback callback;

    public GuidePagerAdapter(onViewPagerCallback callback) {
        this.callback = callback;
    }

    public void addPage(View page) {
        pages.add(page);
        // Tells the pager that the count has grown, so the new page can be shown.
        notifyDataSetChanged();
    }

    public void updateGoButton(View page, int position) {
        callback.onCreateItemView(page, position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // addView fails if the page already has a parent, so destroyItem must have removed a page
        // before it is put up again.
        container.addView(page);
        updateGoButton(page, position);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is only detached from the container; it stays in pages so it can be shown
        // again.
        container.removeView((View) object);
    }
}
