package oms.mmc.pay.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talvavan.lib.base.ServerSettings;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.MMCHttpClient;
import com.velviria.base.http.error.HttpError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oms.mmc.pay.OrderAsync;
import oms.mmc.pay.OrderTask;

/**
 * Stand-in for the old pay SDK's order-saving service (oms.mmc.pay.service.SaveOrderService; the
 * package has no file in the first commit). Each start sends the order tasks waiting in
 * OrderAsync's queue once; a task the server does not take (an error, or a reply that is not a
 * success) goes back to the queue for the next start. The service stops when every task sent has
 * been answered.
 */
public class SaveOrderService extends Service {

    private int pending;

    public static void start(Context context) {
        context.startService(new Intent(context, SaveOrderService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final OrderAsync orderAsync = OrderAsync.getInstance(this);
        List<OrderTask> tasks = new ArrayList<>();
        OrderTask task;
        while ((task = orderAsync.orderTaskQueue.poll()) != null) {
            tasks.add(task);
        }
        pending += tasks.size();
        if (pending == 0) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        for (final OrderTask t : tasks) {
            HttpRequest.Builder builder = new HttpRequest.Builder(ServerSettings.url(t.url))
                    .setMethod("post".equalsIgnoreCase(t.method) ? HttpRequest.METHOD_POST : HttpRequest.METHOD_GET);
            for (Map.Entry<String, String> e : t.params.entrySet()) {
                builder.addParam(e.getKey(), e.getValue());
            }
            MMCHttpClient.getInstance(this).request(builder.build(), new HttpResponseCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!OrderAsync.parseResult(result).isSuccess()) {
                        orderAsync.orderTaskQueue.add(t);
                    }
                }

                @Override
                public void onError(HttpError error) {
                    orderAsync.orderTaskQueue.add(t);
                }

                @Override
                public void onFinish() {
                    if (--pending == 0) {
                        stopSelf(startId);
                    }
                }
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
