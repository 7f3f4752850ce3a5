/*
 * Sets up the SDK from appId alone. It stores the application Context, then appId, then queues the
 * cached-log upload; productId is left as it was.
 */
package analytics.attribution;

import analytics.LogPickManager;
import analytics.core.SdkContextHolder;
import analytics.store.UserStore;

import android.content.Context;

/**
 * 统计初始化（只给 appId 的入口，见 LogPickConfig）：放入 Context 与 appId，再把上次未传完的日志
 * （失败日志与缓存）补传。appKey 在这里不用。
 */
public class AttributionManager {
    private static final AttributionManager instance = new AttributionManager();

    private AttributionManager() {
    }

    public static AttributionManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId) {
        init(context, appId, null);
    }

    public void init(Context context, String appId, String appKey) {
        // The Context goes in first because the stores and the upload reach files and preferences
        // through it.
        SdkContextHolder.getInstance().setContext(context);
        UserStore.getInstance().setAppId(appId);
        LogPickManager.getInstance().scheduleCacheUpload();
    }
}
