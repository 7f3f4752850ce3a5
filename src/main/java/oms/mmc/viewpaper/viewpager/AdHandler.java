package oms.mmc.viewpaper.viewpager;

import android.os.Handler;
import android.os.Message;

class AdHandler extends Handler {
	final ViewPagerActivity activity;

	AdHandler(final ViewPagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		activity.insertAdInfo(activity.inflatePageView());
	}
}
