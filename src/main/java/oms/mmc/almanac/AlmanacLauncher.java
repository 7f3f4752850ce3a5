/*
 * Opens the almanac app through AlcUtil, choosing the launch call by the alc_version string
 * resource; a shared instance is created on first request.
 */
package oms.mmc.almanac;

import android.content.Context;

import oms.mmc.plug.widget.modul.R;
import oms.mmc.plug.widget.util.AlcUtil;

public class AlmanacLauncher {

	private static AlmanacLauncher instance;
	private Context context;

	public AlmanacLauncher(Context context) {
		this.context = context;
	}

	public static AlmanacLauncher getInstance(Context context) {
		if (instance == null) {
			synchronized (AlmanacLauncher.class) {
				// Only the first caller's context is stored; later calls return that same instance
				// whatever context they pass.
				if (instance == null) {
					instance = new AlmanacLauncher(context);
				}
			}
		}

		return instance;
	}

	public void openAlmanac(Context context) {
		// Only the exact value "cn" selects openAppCn; every other value of alc_version goes to
		// openAppGm.
		if (context.getString(R.string.alc_version).equals("cn")) {
			AlcUtil.openAppCn(context, "oms.mmc.app.almanac_inland");
		} else {
			AlcUtil.openAppGm(context, "oms.mmc.fortunetelling.gmpay.almanac2");
		}
	}

}
