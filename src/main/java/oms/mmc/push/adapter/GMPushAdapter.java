/*
 * Adjusts push click intents for the variant that opens the Play Store. Browser pushes also carry
 * the link as click_url, action 5 becomes a market details view for the package named in
 * action_content, and the plugin id has its own fallback resource.
 */
package oms.mmc.push.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import oms.mmc.R;
import android.text.TextUtils;

public class GMPushAdapter extends PushAdapter {

	@Override
	public PendingIntent action2(Intent intent, Context context) {
		intent.putExtra("click_url", intent.getStringExtra("action_content"));
		return super.action2(intent, context);
	}

	@Override
	public PendingIntent action4(Intent intent, Context context) {
		return super.action4(intent, context);
	}

	@Override
	public PendingIntent action5(Intent intent, Context context) {

		String actionContent = intent.getStringExtra("action_content");
		intent.setAction("android.intent.action.VIEW");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClassName("com.android.vending",
				"com.google.android.finsky.activities.MainActivity");
		intent.setData(Uri.parse("market://details?id=" + actionContent));

		return super.action5(intent, context);
	}

	@Override
	public String getPluginId(Context context) {
		String pluginId = super.getPluginId(context);
		// Empty or missing meta-data falls back to the bundled default id.
		if (TextUtils.isEmpty(pluginId)) {
			pluginId = context.getString(R.string.oms_mmc_push_default_cm_id);
		}
		return pluginId;
	}

}
