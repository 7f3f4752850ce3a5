/*
 * Wraps an activity's content view in a base frame with a top bar, two ad views and a bottom bar,
 * and switches each part on or off. Calls go attach, then the request methods that set flags, then
 * initLayout, which inflates the frame, moves the content into its container and applies the
 * flags. Request calls after initLayout also change visibility at once. The ad methods pass pause,
 * resume and destroy to whichever ad views the frame contains.
 */
package oms.mmc.app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oms.mmc.R;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.widget.MMCAdSizeView;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

@SuppressLint("NewApi")
public class MMCBaseLayout implements MMCUIInterface {

    View baseView;
    ViewGroup container;
    Activity activity;

    View contentView;

    MMCTopBarView topBarView;
    MMCBottomBarView bottomBarView;
    MMCAdView adView;
    MMCAdSizeView adSizeView;

    /**
     * By default both ad views and the top bar show and the bottom bar is hidden.
     */
    boolean showDefault = true;
    boolean showAds = showDefault;
    boolean showAdsSize = showDefault;
    boolean showTopView = showDefault;
    boolean showBottomView = false;
    boolean firstActivity = false;
    boolean floatTopLayout = false;


    /**
     * Skips null views, which findView returns when an id is absent or before initLayout has run.
     */
    private void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public View getBaseView() {
        return baseView;
    }

    /**
     * Returns null until initLayout has inflated baseView; the cast is unchecked, so a wrong type
     * fails where the result is used.
     */
    public <T extends View> T findView(int id) {
        if (baseView != null) {
            return (T) baseView.findViewById(id);
        }
        return null;
    }

    public void attach(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public void initLayout(View contentView) {
        int layout = R.layout.oms_mmc_base_layout;
        // floatTopLayout is read only here, so requestFloatTopView must come before initLayout to
        // take effect.
        if (floatTopLayout) {
            layout = R.layout.oms_mmc_base_layout_float_top;
        }

        // Needs the activity from attach; no parent is given, so the frame gets no layout params
        // until it is added somewhere.
        baseView = LayoutInflater.from(activity).inflate(layout, null);
        this.contentView = contentView;

        topBarView = (MMCTopBarView) findView(R.id.oms_mmc_bottom_mmtopbarview);
        container = (ViewGroup) findView(R.id.oms_mmc_base_container_layout);
        bottomBarView = (MMCBottomBarView) findView(R.id.oms_mmc_bottom_mmbottombarview);
        adView = (MMCAdView) findView(R.id.oms_mmc_bottom_mm_adview);
        adSizeView = (MMCAdSizeView) findView(R.id.oms_mmc_ads_size);

        // Moves the content's background to the frame root so it spans the bars too, and clears it
        // on the content so it is not drawn twice.
        Drawable background = this.contentView.getBackground();
        if (background != null) {
            // setBackground exists from Jelly Bean on; older systems use setBackgroundDrawable.
            if (DeviceIdProvider.isSdkAtLeastJellyBean()) {
                findView(R.id.oms_mmc_base_layout)
                        .setBackground(background);
                this.contentView.setBackground(null);
            } else {
                findView(R.id.oms_mmc_base_layout).setBackgroundDrawable(background);
                this.contentView.setBackgroundDrawable(null);
            }
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The content fills the container in both directions.
        container.addView(this.contentView, params);

        // Applies flags set before initLayout, when the views were still null and only the flags
        // changed.
        setVisible(adView, showAds);
        setVisible(adSizeView, showAdsSize);
        setVisible(topBarView, showTopView);
        setVisible(bottomBarView, showBottomView);
    }

    public boolean setTopTitle(CharSequence titles) {
        if (topBarView != null) {
            topBarView.getTopTextView().setText(titles);
            return true;
        }
        return false;
    }

    public void resumeAds() {
        if (adView != null) {
            adView.resume();
        }

        if (adSizeView != null) {
            adSizeView.resume();
        }
    }

    public boolean setTopTitleRes(int id) {
        if (topBarView != null) {
            topBarView.getTopTextView().setText(id);
            return true;
        }
        return false;
    }

    public void pauseAds() {
        if (adView != null) {
            adView.pause();
        }
        if (adSizeView != null) {
            adSizeView.pause();
        }
    }

    public void destroyAds() {
        if (adView != null) {
            adView.destroy();
        }
        if (adSizeView != null) {
            adSizeView.destroy();
        }
    }

    @Override
    public MMCAdView getAdView() {
        return adView;
    }

    @Override
    public MMCBottomBarView getBottomBarView() {
        return bottomBarView;
    }

    @Override
    public ViewGroup getBottomLayout() {
        // Unlike the other getters, this reads baseView directly, so it fails if called before
        // initLayout.
        return (ViewGroup) baseView.findViewById(R.id.oms_mmc_bottom_layout);
    }

    @Override
    public MMCTopBarView getTopBarView() {
        return topBarView;
    }

    @Override
    public boolean isFirstActivity() {
        return firstActivity;
    }

    @Override
    public boolean isShowAdsSizeView() {
        return showAdsSize;
    }

    @Override
    public boolean isShowAdsView() {
        return showAds;
    }

    @Override
    public boolean isShowBottomView() {
        return showBottomView;
    }

    @Override
    public boolean isShowTopView() {
        return showTopView;
    }

    @Override
    public void requestAds(boolean showAds) {
        this.showAds = showAds;
        // Before initLayout only the flag changes; initLayout shows or hides the view later.
        setVisible(adView, showAds);
    }

    @Override
    public void requestAdsSize(boolean showAdsSize) {
        this.showAdsSize = showAdsSize;
        setVisible(adSizeView, showAdsSize);
    }

    @Override
    public void requestBottomView(boolean showBottomView) {
        this.showBottomView = showBottomView;
        setVisible(bottomBarView, showBottomView);
    }

    @Override
    public void requestFloatTopView(boolean floatTop) {
        this.floatTopLayout = floatTop;
    }

    @Override
    public void requestTopView(boolean showTopView) {
        this.showTopView = showTopView;
        setVisible(topBarView, showTopView);
        // The top shadow view follows the top bar's visibility.
        setVisible(findView(R.id.oms_mmc_top_shadowview), showTopView);
    }

    @Override
    public void setFirstActivity(boolean first) {
        firstActivity = first;
    }

}
