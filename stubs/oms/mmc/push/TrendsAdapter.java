package oms.mmc.push;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's push SDK class oms.mmc.push.TrendsAdapter (not to be had): one job run
 * by a host service. The host (SystemUpdateService) makes the adapter named in the start intent's
 * "class_name", hands it the intent and start id as data ("intent", "startId") and calls onStart.
 */
public abstract class TrendsAdapter<T extends SystemUpdateService> {

    private T trendsComponent;
    private final Map<String, Object> data = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    final void attach(SystemUpdateService component, Intent intent, int startId) {
        this.trendsComponent = (T) component;
        data.put("intent", intent);
        data.put("startId", startId);
    }

    public T getTrendsComponent() {
        return trendsComponent;
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public abstract void onStart();

    public void onDestroy() {
    }

    /**
     * Points the intent at the host service; the caller has put the adapter's class name under
     * "class_name".
     */
    public static void setPostIntent(Context context, Intent intent) {
        intent.setClass(context, SystemUpdateService.class);
    }
}
