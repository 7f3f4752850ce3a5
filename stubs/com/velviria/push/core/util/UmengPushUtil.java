package com.velviria.push.core.util;

import android.content.Context;

/**
 * Stand-in for the maker's push SDK helper (no file in the first commit; push is not rebuilt): no
 * device ever registers with the push service here, so there is no device token (empty).
 */
public class UmengPushUtil {

    public static String getDeviceToken(Context context) {
        return "";
    }
}
