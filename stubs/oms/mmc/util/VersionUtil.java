package oms.mmc.util;

import android.os.Build;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.VersionUtil (not to be had): checks of the
 * running Android version.
 */
public class VersionUtil {

    public static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
