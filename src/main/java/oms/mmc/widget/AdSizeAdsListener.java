/*
 * Forwards ad click and receipt callbacks from an IAdView to the owning MMCAdSizeView by posting
 * message 75078 to its handler.
 */
package oms.mmc.widget;

import android.view.ViewGroup;

import oms.mmc.adview.ads.IAdView;

class AdSizeAdsListener implements IAdView.AdsListener {

	final MMCAdSizeView adSizeView;

	AdSizeAdsListener(MMCAdSizeView adSizeView) {
		super();
		this.adSizeView = adSizeView;
	}

	@Override
	public void onAdsClicked() {
		// A click is ignored while the view has no handler.
		if (adSizeView.handler != null) {
			adSizeView.handler.sendEmptyMessage(75078);
		}
	}

	@Override
	public void onAdsReceived(ViewGroup viewgroup) {
		if (adSizeView.adContainer != null) {
			adSizeView.handler.sendEmptyMessage(75078);
		}
	}
}
