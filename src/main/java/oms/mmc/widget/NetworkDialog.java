/*
 * Dialog offered when there is no network, with toggles that switch on Wi-Fi or mobile data and a
 * close button. onCreate inflates the layout at 80% of screen width and wires three listeners,
 * which reach back into the package-visible fields. After a switch-on, message 1 to
 * NetworkDialogHandler shows a toast and dismisses the dialog. If mobile data cannot be switched
 * by reflection, system settings open, and waitingForSettings makes the next regained focus
 * recheck the connection.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import oms.mmc.R;

/**
 * 没有网络的情况下，弹出来的网络设置框
 */
public class NetworkDialog extends Dialog {

	/**
	 * Receives message 1, posted after a switch-on, which shows a toast and dismisses the dialog.
	 */
	Handler handler;

	ImageView wifiToggle;
	private ImageView gprsToggle;
	private ImageView wifiAnimView, gprsAnimView;
	AnimationDrawable wifiAnimation;
	private AnimationDrawable gprsAnimation;
	Activity activity;

	/**
	 * This is set only when toggleMobileData falls back to system settings, and it is read when
	 * window focus returns.
	 */
	private boolean waitingForSettings = false;

	public NetworkDialog(Activity context, int theme) {
		super(context, theme);
		this.activity = context;
		handler = new NetworkDialogHandler(this);
		// An analytics event is logged each time a dialog is constructed, before it is shown.
		MobclickAgent.onEvent(context, "no_ internet_pop-up_number");
	}

	/**
	 * 通过反射开关移动数据, 失败时跳转到系统设置
	 * 
	 * @param context
	 * @param on
	 */
	final void toggleMobileData(Context context, boolean on) {
		final ConnectivityManager conman = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			// Looks up a declared setMobileDataEnabled(boolean) on the ConnectivityManager's
			// runtime class; any failure in the lookup or the invocation lands in the catch.
			final Method setMobileDataEnabledMethod = conman.getClass()
					.getDeclaredMethod("setMobileDataEnabled",
							Boolean.TYPE);
			setMobileDataEnabledMethod.invoke(conman, on);
			// Gives the network 6000 ms before the success toast and dismissal.
			handler.sendEmptyMessageDelayed(1, 6000);
			showGprsOn();
		} catch (Exception e) {
			Toast.makeText(context,
					R.string.oms_mmc_netword_hand_open_text,
					Toast.LENGTH_SHORT).show();
			// Opens the settings screen and sets waitingForSettings so that onWindowFocusChanged
			// rechecks the connection on return.
			context.startActivity(new Intent(Settings.ACTION_SETTINGS));
			waitingForSettings = true;
			e.printStackTrace();
		}
	}

	/**
	 * 判断网络连接是否开启
	 * 
	 * @return true 已打开 false 未打开
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the mobile network is checked, so a Wi-Fi connection alone gives false.
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (info == null) {
			return false;
		}
		NetworkInfo.State gprs = info.getState();
		return (NetworkInfo.State.CONNECTED == gprs);
	}

	/**
	 * Needs onCreate to have run first, because gprsToggle and gprsAnimation are set there.
	 */
	protected void showGprsOn() {
		Drawable d = activity.getResources().getDrawable(
				R.drawable.oms_mmc_network_toggle_pre);
		gprsToggle.setImageDrawable(d);
		gprsAnimation.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager manage = activity.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		manage.getDefaultDisplay().getMetrics(dm);
		// For a screen 1080 pixels wide, the dialog is 864 pixels wide.
		double x = dm.widthPixels * 0.8;
		int y = dm.heightPixels;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				(int) x, LinearLayout.LayoutParams.WRAP_CONTENT);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View v = inflater.inflate(R.layout.oms_mmc_network_dialog, null);
		wifiToggle = (ImageView) v.findViewById(R.id.oms_mmc_toggle_wifi);
		wifiAnimView = (ImageView) v
				.findViewById(R.id.iv_network_wifi_anim);
		gprsToggle = (ImageView) v.findViewById(R.id.oms_mmc_toggle_gprs);
		gprsAnimView = (ImageView) v
				.findViewById(R.id.iv_network_gprs_anim);

		// The casts require both animation ImageViews to hold AnimationDrawable images in the
		// layout; stop keeps them still until a toggle starts them.
		wifiAnimation = (AnimationDrawable) wifiAnimView.getDrawable();
		wifiAnimation.stop();
		gprsAnimation = (AnimationDrawable) gprsAnimView.getDrawable();
		gprsAnimation.stop();
		wifiToggle.setOnClickListener(new WifiToggleClickListener(this));
		gprsToggle.setOnClickListener(new GprsToggleClickListener(this));

		TextView close = (TextView) v.findViewById(R.id.tvclose);
		close.setOnClickListener(new CloseNetworkClickListener(this));

		setContentView(v, params);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			// This runs only after returning from the settings fallback.
			if (waitingForSettings) {
				final boolean connected = isNetworkConnected(getContext());
				// When connected, the code shows the pressed toggle and the static icon, then
				// dismisses the dialog after 1500 ms through the handler.
				if (connected) {
					Drawable d = activity.getResources().getDrawable(
							R.drawable.oms_mmc_network_toggle_pre);
					gprsToggle.setImageDrawable(d);
					d = activity.getResources().getDrawable(
							R.drawable.oms_mmc_network_gprs_icon6);
					gprsAnimView.setImageDrawable(d);
					handler.sendEmptyMessageDelayed(1, 1500);
				} else {
					Drawable d = activity.getResources().getDrawable(
							R.drawable.oms_mmc_network_toggle);
					gprsToggle.setImageDrawable(d);
					d = activity.getResources().getDrawable(
							R.drawable.oms_mmc_network_gprs_anim);
					gprsAnimView.setImageDrawable(d);
					// gprsAnimation is re-read from the newly set drawable so that a later start
					// animates the image that is actually shown.
					gprsAnimation = (AnimationDrawable) gprsAnimView
							.getDrawable();
					gprsAnimation.stop();
				}
			}
		}
	}

}
