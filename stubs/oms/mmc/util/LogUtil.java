package oms.mmc.util;

import android.util.Log;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.LogUtil (not to be had): logcat lines, shown in
 * debug builds (DebugConfig.debug); errors are always logged.
 */
public class LogUtil {

    public static void log(String msg) {
        debug(DebugConfig.TAG, msg);
    }

    public static void d(String msg) {
        debug(DebugConfig.TAG, msg);
    }

    public static void debug(String msg) {
        debug(DebugConfig.TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (DebugConfig.debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (DebugConfig.debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        error(DebugConfig.TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String msg, Throwable e) {
        error(DebugConfig.TAG, msg, e);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
