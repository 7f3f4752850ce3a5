package oms.mmc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.DebugConfig (not to be had): the debug flag and
 * the debug log. The flag is on only in a debuggable build (MMCApplication sets it at start); its
 * callers read it under four names (debug, isDebug, DEBUG, enabled), which setDebug keeps equal.
 * Log lines go to logcat in debug builds. log(String, Throwable) also writes the error to a file in
 * the log dir while file logging is on, where UmengUtils collects crash reports.
 */
public class DebugConfig {
    public static final String TAG = "MMCDebug";

    public static boolean debug;
    public static boolean isDebug;
    public static boolean DEBUG;
    public static boolean enabled;

    private static boolean logFileEnabled;
    private static String logDir;

    public static void setDebug(boolean on) {
        debug = on;
        isDebug = on;
        DEBUG = on;
        enabled = on;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void logTagged(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void logMessage(String msg) {
        log(TAG, msg);
    }

    public static void info(String msg) {
        logInfo(TAG, msg);
    }

    public static void logInfo(String msg) {
        info(msg);
    }

    public static void logInfo(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logNotice(String msg) {
        info(msg);
    }

    public static void warn(String msg) {
        if (debug) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void logWarning(String msg, Throwable e) {
        if (debug) {
            Log.w(TAG, String.valueOf(msg), e);
        }
    }

    public static void logError(String msg) {
        logError(msg, (Throwable) null);
    }

    public static void logError(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logError(String msg, Throwable e) {
        logError(TAG, msg, e);
    }

    public static void logError(String tag, String msg, Throwable e) {
        if (debug) {
            Log.e(tag, String.valueOf(msg), e);
        }
    }

    /**
     * An error worth a report: logged in debug builds, and written as one file to the log dir
     * while file logging is on.
     */
    public static void log(String msg, Throwable e) {
        logError(msg, e);
        String dir = logDir;
        if (!logFileEnabled || dir == null) {
            return;
        }
        File file = new File(dir, "crash-" + System.currentTimeMillis() + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println(msg);
            if (e != null) {
                e.printStackTrace(out);
            }
        } catch (IOException io) {
            Log.w(TAG, "can't write " + file, io);
        }
    }

    public static void setLogFileEnabled(boolean on) {
        logFileEnabled = on;
    }

    public static void setLogDir(String dir) {
        logDir = dir;
    }

    public static String getLogDir() {
        return logDir;
    }

    /**
     * The lines put above each crash report: app, version and device.
     */
    public static String getReportHeader(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("package: ").append(context.getPackageName()).append('\n');
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            sb.append("version: ").append(info.versionName).append(" (").append(info.versionCode).append(")\n");
        } catch (Exception e) {
            sb.append("version: unknown\n");
        }
        sb.append("android: ").append(Build.VERSION.RELEASE).append(" (sdk ").append(Build.VERSION.SDK_INT).append(")\n");
        sb.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL);
        return sb.toString();
    }
}
