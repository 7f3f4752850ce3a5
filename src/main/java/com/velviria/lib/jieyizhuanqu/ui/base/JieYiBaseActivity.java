/*
 * Routes the parent's title setup into an overridable hook and offers a helper that swaps the
 * fragment in a container.
 */
package com.velviria.lib.jieyizhuanqu.ui.base;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;

/**
 * 解疑页面的基类：标题栏的标题交给 setupTitleView，页面内容用 replaceFragment 放进容器。解疑
 * 页面没有悬浮标题栏和底部栏，两个开关什么也不做。
 */
public class JieYiBaseActivity extends BaseMMCFragmentActivity {

    @Override
    protected void setupTitle(TextView titleView) {
        // Subclasses override setupTitleView, not setupTitle, to set their title text.
        setupTitleView(titleView);
    }

    protected void setupTitleView(TextView title) {
    }

    public void requestFloatTopView(boolean show) {
    }

    public void requestBottomView(boolean show) {
    }

    protected void replaceFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss avoids the exception a plain commit throws after state is saved,
        // at the cost that the swap can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
