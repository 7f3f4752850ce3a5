/*
 * Backs a ViewPager with fragments and tab titles kept in two parallel lists that callers fill in
 * page order. The page count comes from the fragment list alone, and each title is looked up by
 * the same position.
 */
package com.velviria.lib.jieyizhuanqu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Must hold at least as many entries as fragments, or getPageTitle throws for the extra pages.
     */
    private List<String> titles = new ArrayList<>();

    private Fragment currentFragment;

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void addTitle(String title) {
        titles.add(title);
    }

    public void setTitles(String[] titles) {
        // Arrays.asList returns a fixed-size list, so a later addTitle call throws
        // UnsupportedOperationException.
        this.titles = Arrays.asList(titles);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the fragment the pager reports as its current primary page before passing the
        // call on.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }


}
