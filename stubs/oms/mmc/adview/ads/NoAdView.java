package oms.mmc.adview.ads;

/**
 * Stand-in for the maker's ad SDK's ad slot (not to be had; ads are not rebuilt): it keeps the
 * listener it is given and never receives an ad, so the listener is never called.
 */
public class NoAdView implements IAdView {
    private AdsListener listener;

    @Override
    public void setAdsListener(AdsListener listener) {
        this.listener = listener;
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        listener = null;
    }
}
