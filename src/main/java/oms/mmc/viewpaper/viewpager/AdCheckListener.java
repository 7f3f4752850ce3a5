package oms.mmc.viewpaper.viewpager;

import android.widget.CompoundButton;

import analytics.ClickTracker;

class AdCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ViewPagerActivity activity;

	AdCheckListener(final ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ClickTracker.trackClick(buttonView);
		activity.adChecked = isChecked;
	}

}
