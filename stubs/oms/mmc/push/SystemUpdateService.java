package oms.mmc.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's push SDK service oms.mmc.push.SystemUpdateService (not to be had): a
 * plain host that runs the TrendsAdapter named by each start intent's "class_name" and keeps data
 * its adapters share (getData/putData). Nothing is sent from here.
 */
public class SystemUpdateService extends Service {

    private final Map<String, Object> data = new HashMap<String, Object>();
    private final List<TrendsAdapter<?>> adapters = new ArrayList<TrendsAdapter<?>>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String className = intent == null ? null : intent.getStringExtra("class_name");
        if (className == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        try {
            TrendsAdapter<?> adapter = (TrendsAdapter<?>) Class.forName(className).newInstance();
            adapter.attach(this, intent, startId);
            adapters.add(adapter);
            adapter.onStart();
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /**
     * The service's own start handling, which the adapters call first.
     */
    @SuppressWarnings("deprecation")
    public void superOnStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    public void finish() {
        stopSelf();
    }

    public Object getData(String key) {
        return data.get(key);
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    @Override
    public void onDestroy() {
        for (TrendsAdapter<?> adapter : adapters) {
            adapter.onDestroy();
        }
        adapters.clear();
        super.onDestroy();
    }
}
