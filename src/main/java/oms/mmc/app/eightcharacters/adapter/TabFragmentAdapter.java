/*
 * Pages fragments added one at a time with addFragment, with titles supplied separately through
 * setTitles. It also remembers which fragment the pager last made primary. The page count follows
 * the fragment list, so titles needs at least that many entries.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Fragment currentFragment;

    public TabFragmentAdapter(FragmentManager manager) {
        super(manager);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * Returns null instead of throwing for a position past the end; with 3 fragments, pos 3 gives
     * null. A negative pos still throws.
     */
    public Fragment getFragment(int pos) {
        if (pos <= fragments.size() - 1) {
            return fragments.get(pos);
        }
        return null;
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void setTitles(String[] titles) {
        // Arrays.asList wraps the given array, so later writes to that array show through.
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
        // Recorded before the superclass call; getCurrentFragment returns null until the pager
        // first sets a primary item.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }
}
