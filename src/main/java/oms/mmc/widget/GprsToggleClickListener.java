/*
 * Listener for the dialog's mobile-data toggle that records the click and an analytics event,
 * shows an opening toast and then asks NetworkDialog to turn mobile data on.
 */
package oms.mmc.widget;

import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import analytics.ClickTracker;
import oms.mmc.R;

class GprsToggleClickListener implements View.OnClickListener {

	final NetworkDialog dialog;

	GprsToggleClickListener(NetworkDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		MobclickAgent
				.onEvent(dialog.activity, "click_network_switch_number");
		Toast.makeText(dialog.activity,
				R.string.oms_mmc_netword_opening_text, Toast.LENGTH_SHORT)
				.show();

		dialog.toggleMobileData(dialog.activity, true);
	}
}
