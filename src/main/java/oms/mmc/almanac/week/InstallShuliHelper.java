/*
 * Records in preferences, under the key installshuli, that AppIntentUtil found a launch intent.
 */
package oms.mmc.almanac.week;

import android.content.Context;
import android.content.Intent;

import oms.mmc.almanac.preference.AlmanacPreferences;
import oms.mmc.plug.widget.util.AppIntentUtil;

public class InstallShuliHelper {

	private static String installKey = "installshuli";

	public static void markInstalledIfPresent(final Context mContext) {
		boolean isInstalled = AlmanacPreferences.getBooleanSettingOrDefault(mContext, installKey);

		Intent shuli = AppIntentUtil.getLaunchIntent(mContext);
		boolean isWillinstalled = (shuli == null);
		// True is stored only when the XML default for the key is false and getLaunchIntent
		// returned an intent.
		if (!isInstalled && !isWillinstalled) {
			AlmanacPreferences.setBooleanSetting(mContext, installKey, true);
		}
	}

}
