/*
 * Logs everything under the tag LogPick with the caller's tag in front, e.g. debug("Upload", "ok")
 * logs "Upload: ok"; trace uses verbose level with no prefix.
 */
package analytics.util;

import android.util.Log;

/**
 * 统计 SDK 的日志输出。
 */
public class LogWriter {
    private static final String TAG = "LogPick";

    public static void debug(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void info(String tag, String msg) {
        Log.i(TAG, tag + ": " + msg);
    }

    public static void trace(String msg) {
        Log.v(TAG, msg);
    }
}
