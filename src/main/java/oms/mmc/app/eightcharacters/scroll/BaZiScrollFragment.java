/*
 * Base fragment that reacts to scrolling of a NestedScrollView. Past 40% of the content height
 * while scrolling down the page, it may show ShiLiTipDialog, and it hides a guide view once
 * GuideTools says so. It forwards lifecycle and visibility events to ClickTracker and is
 * registered with UserTools between onCreate and onDestroy. The tip count is stored in default
 * shared preferences under the same key ShiLiScrollHelper uses, so both together show the tip at
 * most twice.
 */
package oms.mmc.app.eightcharacters.scroll;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.dialog.ShiLiTipDialog;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.view.DownGuideView;

/**
 * 滑动时显示实力提示 的 Fragment
 *
 */
public class BaZiScrollFragment extends Fragment implements UserTools.UpDataUserListener, NestedScrollView.OnScrollChangeListener {
    // 是否显示全显示过了
    private boolean dialogShown;
    /**
     * Content height, cached on the first scroll event; -1 means not yet measured.
     */
    private int scrollHeight = -1;

    public Context context;
    public SharedPreferences preferences;

    /**
     * May be null; every use is guarded.
     */
    protected DownGuideView downGuideView;
    protected boolean userVisible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext().getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        UserTools.addUpDataUserListener(this);
        // Only has an effect if downGuideView was assigned before onCreate.
        if (downGuideView != null) {
            downGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        ClickTracker.onFragmentDestroy(this);
        super.onDestroy();
        // Pairs with the registration in onCreate so UserTools stops calling a destroyed fragment.
        UserTools.removeUpDataUserListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClickTracker.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ClickTracker.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        ClickTracker.onFragmentResume(this);
    }

    /**
     * 滑动变化时
     */
    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollHeight == -1) {
            // Measured once, so later changes to the content size do not move the threshold.
            scrollHeight = view.getChildAt(0).getMeasuredHeight();
        }

        // 向上 滑动
        if (scrollY - oldScrollY > 0) {
            // E.g. content 5000 px tall gives a threshold of 2000 px. The tip also needs UserTools
            // to allow it and the mode to be 1, and it shows at most once per fragment.
            if (scrollY > scrollHeight / 2.5 && !dialogShown && UserTools.canShowShiLiTip(getActivity())
                    && UserTools.getShiLiTipMode(getContext()) == 1) {
                int times = preferences.getInt("shili_dialog_show_times", 0);
                // The counter survives restarts, so after two showings in total this check blocks
                // the tip from then on.
                if (times < 2) {
                    new ShiLiTipDialog(getActivity()).show();
                    preferences.edit().putInt("shili_dialog_show_times", times + 1).apply();

                    dialogShown = true;
                }
            }
        }

        if (downGuideView != null && GuideTools.shouldHideGuide(scrollY)) {
            downGuideView.setVisibility(View.GONE);
        }

        FragmentScrollTracker.trackScroll(this, view, scrollY);
    }

    /**
     * 隐藏显示时触发的事件
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ClickTracker.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);

        if (downGuideView != null) {
            downGuideView.updateState();
        }

        userVisible = isVisibleToUser;
    }

    /**
     * Does nothing here; UserTools calls it on user changes.
     */
    @Override
    public void onUpdataUser() {
    }
}
