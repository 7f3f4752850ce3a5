/*
 * OkGo callback for OnlineData: a network response is saved to preferences before the callback
 * runs, while a cache hit only runs the callback.
 */
package oms.mmc.tools;

import android.content.Context;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import oms.mmc.util.MMCUtil;
import oms.mmc.util.PreferencesUtil;

class OnlineDataResponseHandler extends StringCallback {
	final OnlineData owner;
	final Context context;

	OnlineDataResponseHandler(OnlineData owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onCacheSuccess(Response<String> response) {
		if (owner.callback != null) {
			owner.callback.onFinish();
		}
	}

	@Override
	public void onSuccess(Response<String> response) {
		// If the context is a finishing activity, the body is not stored and no callback runs.
		if (MMCUtil.isFinishing(context)) {
			return;
		}

		PreferencesUtil.put(context, owner.dataKey, response.body());
		if (owner.callback != null) {
			owner.callback.onFinish();
		}
	}

}
