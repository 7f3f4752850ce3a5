package oms.mmc.app.fragment;

import android.support.v4.app.Fragment;

import oms.mmc.app.BaseActivity;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.fragment.BaseFragmentActivity (not to be had): a
 * BaseActivity that puts a fragment into one of its views.
 */
public class BaseFragmentActivity extends BaseActivity {

    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }
}
