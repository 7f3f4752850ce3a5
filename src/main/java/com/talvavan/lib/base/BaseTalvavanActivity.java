/*
 * Toolbar base; initToolbar must be called before setHomeEnabled.
 */
package com.talvavan.lib.base;

import android.support.v7.widget.Toolbar;

/**
 * 带Toolbar的Activity基类
 */
public class BaseTalvavanActivity extends BaseFActivity {

    private Toolbar toolbar;

    /**
     * 找到布局里的Toolbar
     */
    protected Toolbar initToolbar(int toolbarId) {
        toolbar = (Toolbar) findViewById(toolbarId);
        return toolbar;
    }

    /**
     * 是否在Toolbar上显示返回键
     */
    protected void setHomeEnabled(boolean enabled) {
        // This does nothing when initToolbar has not run. Only the icon is changed here, and no
        // click handling is added.
        if (toolbar != null) {
            if (enabled) {
                toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            } else {
                toolbar.setNavigationIcon(null);
            }
        }
    }
}
