package oms.mmc.util;

import android.content.Context;

import java.util.Locale;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.DeviceInfoUtil (not to be had): the device id
 * (DeviceIdProvider's), and the language and country of the app's current locale.
 */
public class DeviceInfoUtil {

    public static String getDeviceId(Context context) {
        return DeviceIdProvider.getDeviceId(context);
    }

    public static String getLanguage(Context context) {
        return locale(context).getLanguage();
    }

    public static String getArea(Context context) {
        return locale(context).getCountry();
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().locale;
    }
}
