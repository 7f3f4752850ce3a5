/*
 * Runnable that uploads each cached crash report file through UmengUtils.sendCachedReports and
 * deletes it once sent.
 */
package oms.mmc.tools;

import android.content.Context;

final class CrashReportTask implements Runnable {
	final Context context;

	CrashReportTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		UmengUtils.sendCachedReports(context);
	}
}
