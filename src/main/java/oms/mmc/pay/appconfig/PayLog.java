/*
 * Writes pay-module messages to the Android log while the shared enabled flag is on. Each message
 * is prefixed with fixed module markers and an optional bracketed flag. The log tag names the
 * calling class, method and source position, read from the current thread's stack.
 */
package oms.mmc.pay.appconfig;

import android.text.TextUtils;
import android.util.Log;

/**
 * 
 * 日志
 * 
 */
public class PayLog {
    /**
     * Checked first in printLog; false drops every message before any string is built.
     */
    public static boolean enabled = true;  /* 是否输出日志 */

    private static String getCallerTag() {
        StringBuilder tag = new StringBuilder();
        try {
            StackTraceElement[] traces = Thread.currentThread().getStackTrace();
            // The caller is picked by a fixed stack index, so the tag names the right frame only
            // for a matching call depth; any exception leaves the tag as built so far.
            StackTraceElement caller = traces[6];
            String callerstr = caller.toString();
            String filename = caller.getFileName();
            tag.append(filename.substring(0, filename.lastIndexOf(".") + 1));
            tag.append(caller.getMethodName());
            tag.append(callerstr.substring(callerstr.lastIndexOf("("), callerstr.length()));
        } catch (Exception e) {
        }
        return tag.toString();
    }

    /**
     * 打印日志.
     * 
     * @param priority
     *            日志级别
     * @param flag
     *            标签名，建议为模块名
     * @param msg
     *            日志内容
     * @param t
     *            异常，可为null
     */
    public static void printLog(int priority, String flag, String msg, Throwable t) {
        if (!enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("[mmc] ");
        sb.append("[pay] ");
        if (!TextUtils.isEmpty(flag)) {
            // A flag that already holds a bracket is used as given, so order becomes [order] while
            // [order] stays unchanged.
            if (!flag.contains("[")) {
                sb.append("[");
                sb.append(flag);
                sb.append("]");
            } else {
                sb.append(flag);
            }

        }
        // A null throwable gives an empty stack trace string, so the message just ends with a
        // newline.
        sb.append(msg).append("\n").append(Log.getStackTraceString(t));
        Log.println(priority, getCallerTag(), sb.toString());
    }

    /**
     * 打印此次调试信息.
     * 
     * @param flag
     *            标签名，建议为模块名
     * @param msg
     *            消息内容
     */
    public static void info(String flag, String msg) {
        info(flag, msg, null);
    }

    public static void info(String flag, String msg, Throwable t) {
        printLog(Log.INFO, flag, msg, t);
    }
}
