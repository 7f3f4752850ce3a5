package oms.mmc.adview.ads;

import android.view.ViewGroup;

/**
 * Stand-in for the maker's ad SDK interface oms.mmc.adview.ads.IAdView (not to be had; ads are not
 * rebuilt): an ad slot that tells its listener when an ad arrives or is clicked. The stand-in slot
 * (NoAdView) never receives an ad.
 */
public interface IAdView {

    void setAdsListener(AdsListener listener);

    void resume();

    void pause();

    void destroy();

    interface AdsListener {
        void onAdsClicked();

        void onAdsReceived(ViewGroup viewgroup);
    }
}
