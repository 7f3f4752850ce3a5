/*
 * Adjusts push click intents for one build variant: browser pushes also carry the link as
 * click_url, and the treasury-page action is aimed at a fixed activity class inside the calling
 * package.
 */
package oms.mmc.push.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import oms.mmc.R;
import android.text.TextUtils;

public class CNPushAdapter extends PushAdapter {
	
	@Override
	public PendingIntent action2(Intent intent, Context context) {
		intent.putExtra("click_url", intent.getStringExtra("action_content"));
		return super.action2(intent, context);
	}
	
	@Override
	public PendingIntent action4(Intent intent, Context context) {
		intent.setClassName(context, "oms.mmc.fortunetelling.cn.treasury.BaoKuActivity");
		return super.action4(intent, context);
	}
	
	@Override
	public PendingIntent action5(Intent intent, Context context) {
		return super.action5(intent, context);
	}
	
	@Override
	public String getPluginId(Context context) {
		String pluginId = super.getPluginId(context);
		// The plugin id falls back to a bundled string resource when the receiver meta-data has no
		// pluginId or it is empty.
		if (TextUtils.isEmpty(pluginId)) {
			pluginId = context.getString(R.string.oms_mmc_push_default_cn_id);
		}
		return pluginId;
	}

}
