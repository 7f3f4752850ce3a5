package analytics.attribution;

import analytics.LogPickManager;
import analytics.core.SdkContextHolder;
import analytics.store.UserStore;

import android.content.Context;

/**
 * 统计初始化（旧版入口）：放入 Context 与 appId，再把上次未传完的日志（失败日志与缓存）补传。
 * appKey 只是老接口的参数，本地不用它。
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
        SdkContextHolder.getInstance().setContext(context);
        UserStore.getInstance().setAppId(appId);
        LogPickManager.getInstance().scheduleCacheUpload();
    }
}
