package oms.mmc.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.BaseActivity (not to be had): a plain support
 * FragmentActivity (no AppCompat theme needed) that hands itself out through getActivity().
 */
public class BaseActivity extends FragmentActivity {

    public FragmentActivity getActivity() {
        return this;
    }
}
