/*
 * Handles bottom navigation on the main activity. Each selection is tracked, updateTabIcons is
 * called, then the chosen item gets its selected icon and its content is shown by the matching
 * activity method.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainSettingMenuFragment;

import analytics.ClickTracker;

class MainNavigationListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    final NameMainActivity activity;

    MainNavigationListener(NameMainActivity nameMainActivity) {
        activity = nameMainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        ClickTracker.trackMenuItemClick(this, menuItem);
        int itemId = menuItem.getItemId();
        // updateTabIcons runs before the chosen item's setIcon, so the chosen item's icon is the
        // last one set.
        activity.updateTabIcons();
        if (itemId == R.id.navigation_pay) {
            menuItem.setIcon(R.mipmap.name_ic_tab_1_selector);

            activity.routeByFamilyName();
            return true;
        } else if (itemId == R.id.navigation_analysis) {
            menuItem.setIcon(R.mipmap.name_ic_tab_2_selector);
            activity.showAnalysis();
            return true;
        } else if (itemId == R.id.navigation_setting) {
            menuItem.setIcon(R.mipmap.name_ic_tab_5_selector);
            // The settings fragment is created on the first selection and stored on the activity,
            // so later selections reuse the same instance.
            if (activity.settingMenuFragment == null) activity.settingMenuFragment = new NameMainSettingMenuFragment();
            activity.showFragment(activity.settingMenuFragment);
        }
        // Returning true for every id, including ids not matched above, tells the view to show the
        // item as selected.
        return true;
    }
}
