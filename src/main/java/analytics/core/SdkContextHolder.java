/*
 * Single holder of the SDK's Context, read by the stores and by DeviceInfo.
 */
package analytics.core;

import android.content.Context;

/**
 * 统计 SDK 的全局 Context：LogPickConfig / AttributionManager 初始化时放入 Application，
 * 未初始化时 getContext() 返回 null。
 */
public class SdkContextHolder {
    private static final SdkContextHolder instance = new SdkContextHolder();

    /**
     * volatile so that a Context set on one thread is seen by others, such as the TaskExecutor
     * thread.
     */
    private volatile Context context;

    private SdkContextHolder() {
    }

    public static SdkContextHolder getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Keeps the application Context rather than the one passed in, so holding it does not keep
        // an Activity alive; null clears it.
        this.context = context == null ? null : context.getApplicationContext();
    }
}
