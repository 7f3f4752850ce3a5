package oms.mmc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.NetworkUtil (not to be had): whether the device
 * has a connected network, from the ConnectivityManager; with wifiOnly, only a Wi-Fi connection
 * counts.
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context, boolean wifiOnly) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
