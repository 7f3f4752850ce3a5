package oms.mmc.adview.ads;

/**
 * Stand-in for the maker's ad SDK's ad slot (not to be had; ads are not rebuilt): it never
 * receives an ad, so the listener it is given is never called.
 */
public class NoAdView implements IAdView {
    @Override
    public void setAdsListener(AdsListener listener) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }
}
