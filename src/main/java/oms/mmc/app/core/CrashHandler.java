/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeping the handler that
 * was set before it. In release builds a crash is reported to Umeng analytics, logged, and the
 * process is killed; in debug builds it is logged and then passed to the previous handler. init
 * must be called with a context before any crash, since the report and the kill use that context.
 */
package oms.mmc.app.core;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.util.DebugConfig;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * 程序的Context对象
     */
    private Context context;

    private static CrashHandler instance;

    /**
     * Reached only through the synchronized getInstance, so the handler is installed once however
     * often init runs.
     */
    private CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private static CrashHandler getInstance() {
        synchronized (CrashHandler.class) {
            if (instance == null) {
                instance = new CrashHandler();
            }
        }
        return instance;
    }

    public static void init(Context context) {
        CrashHandler handler = CrashHandler.getInstance();
        handler.setContext(context);
    }

    private boolean handleException(Throwable paramThrowable) {
        if (paramThrowable == null) {
            // handleException returns true for every input, null included.
            return true;
        } else {
            if (!DebugConfig.debug) {
                MobclickAgent.reportError(context, paramThrowable);
                DebugConfig.log("程序异常退出", paramThrowable);
                paramThrowable.printStackTrace();
            } else {
                Log.e("MMCDebug", "程序异常退出", paramThrowable);
            }
            return true;
        }
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleException(ex) && defaultHandler != null) {
            //如果用户没有处理则让系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
            return;
        }
        if (DebugConfig.debug) {
            //调试模式下交给系统默认的异常处理器来处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            // Lets Umeng save its session data before the process kills itself.
            MobclickAgent.onKillProcess(context);
            Process.killProcess(Process.myPid());
        }
    }
}
