package oms.mmc.app.base;

import oms.mmc.app.BaseMMCActivity;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.base.BaseActivity (not to be had): a
 * BaseMMCActivity, with its title bar, that showTitleBar hides or shows.
 */
public class BaseActivity extends BaseMMCActivity {

    public void showTitleBar(boolean show) {
        requestTopView(show);
    }
}
