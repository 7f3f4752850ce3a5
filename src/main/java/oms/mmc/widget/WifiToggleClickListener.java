/*
 * Listener for the dialog's Wi-Fi toggle that records the click and an analytics event, shows an
 * opening toast and the pressed toggle image, turns Wi-Fi on and starts the Wi-Fi animation.
 */
package oms.mmc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import analytics.ClickTracker;
import oms.mmc.R;

class WifiToggleClickListener implements View.OnClickListener {

	final NetworkDialog dialog;

	WifiToggleClickListener(NetworkDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		MobclickAgent.onEvent(dialog.activity, "click_WiFi_switch_number");
		Toast.makeText(dialog.activity,
				R.string.oms_mmc_netword_opening_text, Toast.LENGTH_SHORT)
				.show();
		Drawable d = dialog.activity.getResources().getDrawable(
				R.drawable.oms_mmc_network_toggle_pre);
		dialog.wifiToggle.setImageDrawable(d);
		WifiManager wifiManager = (WifiManager) dialog.activity
				.getSystemService(Context.WIFI_SERVICE);
		wifiManager.setWifiEnabled(true);
		dialog.wifiAnimation.start();
		// After 6000 ms, NetworkDialogHandler shows the success toast and dismisses the dialog,
		// whether or not Wi-Fi has connected.
		dialog.handler.sendEmptyMessageDelayed(1, 6000);
	}
}
