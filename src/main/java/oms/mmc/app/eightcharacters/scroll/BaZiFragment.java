/*
 * Base fragment for the main activity's scrolling pages. On creation it caches the application
 * context, the default preferences and the activity's pay helper, and it listens for user-change
 * notifications until onDestroy. Its scroll callback shows a tip dialog to example users, hides
 * the down guide, and passes the position to a scroll tracker. Lifecycle and visibility calls are
 * mirrored to ClickTracker, and the pay callbacks are empty hooks.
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
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.dialog.ShiLiTipDialog;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;
import oms.mmc.app.eightcharacters.tools.GuideTools;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.view.DownGuideView;
import oms.mmc.versionhelper.VersionPayListener;

public class BaZiFragment extends Fragment implements NestedScrollView.OnScrollChangeListener, VersionPayListener, UserTools.UpDataUserListener {


    public Context appContext;
    public SharedPreferences prefs;
    public BaziPayHelper dataManager;
    /**
     * Assigned by subclasses; every use here checks for null.
     */
    protected DownGuideView downGuideView;

    /**
     * Per instance, so one fragment shows the tip at most once, while the stored count limits
     * showings across instances.
     */
    private boolean dialogShown;
    protected boolean userVisible;
    /**
     * Measured height of the scroll view's first child, cached on the first scroll event; -1 means
     * not yet measured.
     */
    private int contentHeight = -1;

    /**
     * Reads the helper from the host activity each call; a host that is not a BaZiMainActivity
     * throws ClassCastException.
     */
    public BaziPayHelper getDataManager() {
        return ((BaZiMainActivity) getActivity()).getModuleHelper();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getContext().getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        dataManager = ((BaZiMainActivity) getActivity()).getModuleHelper();
        UserTools.addUpDataUserListener(this);
        if (downGuideView != null) {
            downGuideView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        ClickTracker.onFragmentDestroy(this);
        super.onDestroy();
        UserTools.removeUpDataUserListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ClickTracker.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void onPayCancel() {

    }

    @Override
    public void onPayFailture() {

    }

    @Override
    public void onPaySuccess(String s) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ClickTracker.onFragmentResume(this);
    }

    @Override
    public void onScrollChange(NestedScrollView scrollView, int x, int y, int oldX, int oldY) {
        // Measured once and reused, so later changes in content height do not move the threshold.
        if (contentHeight == -1) {
            contentHeight = scrollView.getChildAt(0).getMeasuredHeight();
        }

        // Only downward scrolls can trigger the tip.
        if (y - oldY > 0) {
            //向下滚动超过内容高度的 1/2.5
            if (y > contentHeight / 2.5 && !dialogShown) {
                // For example, with a content height of 2000 the tip becomes eligible once y
                // passes 800.
                boolean isTestType = UserTools.isExampleUser(getActivity());
                // The tip therefore needs the example user and exactly one stored contact.
                boolean isNormalUser = isTestType && UserTools.getContactCount(getContext()) == 1;
                if (isTestType && isNormalUser) {
                    // The count persists in preferences, so after two showings no instance shows
                    // the tip again.
                    int showTimes = prefs.getInt("shili_dialog_show_times", 0);
                    if (showTimes < 2) {
                        ShiLiTipDialog dialog = new ShiLiTipDialog(getActivity());
                        dialog.show();
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("shili_dialog_show_times", ++showTimes).apply();
                        dialogShown = true;
                    }
                }
            }
        }

        if (downGuideView != null) {
            if (GuideTools.shouldHideGuide(y)) {
                downGuideView.setVisibility(View.GONE);
            }
        }

        FragmentScrollTracker.onScroll(this, scrollView, y);

    }

    @Override
    public void onUpdataUser() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ClickTracker.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        ClickTracker.setFragmentUserVisibleHint(this, isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (downGuideView != null) {
            downGuideView.refresh();
        }
        userVisible = isVisibleToUser;
    }
}
