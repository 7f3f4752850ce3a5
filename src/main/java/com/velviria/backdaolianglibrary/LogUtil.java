/*
 * Writes info-level log lines under one fixed tag, but only after setIsDebug(true); logging is off
 * by default.
 */
package com.velviria.backdaolianglibrary;

import android.util.Log;

public class LogUtil {

    private static boolean isDebug = false;//是否开启此功能

    public static void setIsDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    public static void printLog(String strLog) {
        if (isDebug) {
            Log.i("Alden", "Alden :" + strLog);
        }
    }
}
