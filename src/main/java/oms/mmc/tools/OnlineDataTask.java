/*
 * Delayed step of OnlineData.fetchData: if the context is finishing it does nothing, otherwise it
 * starts the request for the stored URL.
 */
package oms.mmc.tools;

import android.content.Context;

import oms.mmc.util.MMCUtil;

class OnlineDataTask implements Runnable {
	final OnlineData owner;
	final Context context;
	final String url;

	OnlineDataTask(OnlineData owner, Context context, String url) {
		this.owner = owner;
		this.context = context;
		this.url = url;
	}

	@Override
	public void run() {
		if (MMCUtil.isFinishing(context)) {
			return;
		}

		owner.requestData(context, url);
	}
}
