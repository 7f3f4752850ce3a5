/*
 * Controls the page frame around the content. Getters return the ad view, top bar, bottom bar and
 * bottom layout. Each isShow method reports a part's current visibility setting, and the matching
 * request method changes it.
 */
package oms.mmc.app.core;

import android.view.ViewGroup;

import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

/**
 * 页面框架（顶部栏、底部栏、广告条）的操作：取得各部分，请求显示或隐藏
 */
public interface MMCUIInterface {

    MMCAdView getAdView();

    MMCBottomBarView getBottomBarView();

    ViewGroup getBottomLayout();

    MMCTopBarView getTopBarView();

    boolean isFirstActivity();

    boolean isShowAdsSizeView();

    boolean isShowAdsView();

    boolean isShowBottomView();

    boolean isShowTopView();

    void requestAds(boolean showAds);

    void requestAdsSize(boolean showAdsSize);

    void requestBottomView(boolean showBottomView);

    void requestFloatTopView(boolean floatTop);

    void requestTopView(boolean showTopView);

    void setFirstActivity(boolean first);
}
