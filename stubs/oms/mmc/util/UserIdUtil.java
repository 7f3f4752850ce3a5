package oms.mmc.util;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.UserIdUtil (not to be had): the anonymous user
 * id of this install, which is DeviceIdProvider's id.
 */
public class UserIdUtil {

    public static String getUserId(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }
}
