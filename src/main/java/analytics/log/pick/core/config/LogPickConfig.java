/*
 * Full SDK setup: stores the application Context, productId and appId, then queues the cached-log
 * upload.
 */
package analytics.log.pick.core.config;

import analytics.LogPickManager;
import analytics.core.SdkContextHolder;
import analytics.store.UserStore;

import android.content.Context;

/**
 * 统计初始化：放入 Context、productId 与 appId，再把上次未传完的日志（失败日志与缓存）补传。
 * 须在第一次用 LogPickManager 之前调用，LogPickManager 只在创建时读取这些值。
 */
public class LogPickConfig {
    private static final LogPickConfig instance = new LogPickConfig();

    private LogPickConfig() {
    }

    public static LogPickConfig getInstance() {
        return instance;
    }

    public void init(Context context, String productId, String appId) {
        // The Context goes first so the upload can reach the files directory; productId and appId
        // are only held in memory and need no Context.
        SdkContextHolder.getInstance().setContext(context);
        UserStore.getInstance().setProductId(productId);
        UserStore.getInstance().setAppId(appId);
        LogPickManager.getInstance().scheduleCacheUpload();
    }
}
