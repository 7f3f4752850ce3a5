/*
 * Close button listener for NetworkDialog that records the click, logs a close analytics event
 * against the dialog's activity and then dismisses the dialog.
 */
package oms.mmc.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import analytics.ClickTracker;

class CloseNetworkClickListener implements View.OnClickListener {

	final NetworkDialog dialog;

	CloseNetworkClickListener(NetworkDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		MobclickAgent.onEvent(dialog.activity, "close_network_button");
		dialog.dismiss();
	}
}
