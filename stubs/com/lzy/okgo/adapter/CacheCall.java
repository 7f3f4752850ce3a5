package com.lzy.okgo.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.policy.BaseCachePolicy;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Stand-in for OkGo 3's CacheCall (not served): answers from the cache when the request's policy
 * has a result, else sends the request through okhttp (again on a timeout, up to retryCount
 * times), converts the answer and stores it. A 404 or 5xx answer is an error. With a callback,
 * the steps run on the main thread; nothing is delivered once the call is cancelled.
 */
public class CacheCall<T> implements Call<T> {
    private final Request<T, ? extends Request> request;
    private final BaseCachePolicy<T> policy;
    private volatile okhttp3.Call rawCall;
    private volatile boolean canceled;
    private int retried;

    public CacheCall(Request<T, ? extends Request> request) {
        this.request = request;
        this.policy = request.getCachePolicy() != null ? request.getCachePolicy() : new BaseCachePolicy<>(request);
    }

    @Override
    public Response<T> execute() {
        CacheEntity<T> cache = policy.readCache();
        if (cache != null) {
            return Response.success(true, cache.getData(), null);
        }
        while (true) {
            okhttp3.Call call = newRawCall();
            try {
                return convert(call.execute(), request.getConverter());
            } catch (SocketTimeoutException e) {
                if (isCanceled() || retried++ >= request.getRetryCount()) {
                    return Response.error(false, null, e);
                }
            } catch (Throwable e) {
                return Response.error(false, null, e);
            }
        }
    }

    @Override
    public void execute(final Callback<T> callback) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (isCanceled()) {
                return;
            }
            callback.onStart(request);
            CacheEntity<T> cache = policy.readCache();
            if (cache != null) {
                callback.onCacheSuccess(Response.success(true, cache.getData(), null));
                callback.onFinish();
            } else {
                enqueue(callback);
            }
        });
    }

    private void enqueue(final Callback<T> callback) {
        newRawCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if (e instanceof SocketTimeoutException && !isCanceled() && retried++ < request.getRetryCount()) {
                    enqueue(callback);
                } else {
                    deliver(callback, Response.<T>error(false, null, e));
                }
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                deliver(callback, convert(response, callback));
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (isCanceled()) {
                return;
            }
            if (response.isSuccessful()) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }

    private Response<T> convert(okhttp3.Response raw, Converter<T> converter) {
        try {
            int code = raw.code();
            if (code == 404 || code >= 500) {
                // The error is a plain IOException naming the status, whereas OkGo reports an
                // HttpException for these codes.
                return Response.error(false, raw, new IOException("HTTP " + code + " " + raw.message()));
            }
            T body = converter.convertResponse(raw);
            if (raw.isSuccessful()) {
                policy.saveCache(body);
            }
            return Response.success(false, body, raw);
        } catch (Throwable e) {
            return Response.error(false, raw, e);
        } finally {
            if (raw.body() != null) {
                raw.body().close();
            }
        }
    }

    private okhttp3.Call newRawCall() {
        okhttp3.Call call = request.getRawCall();
        rawCall = call;
        if (canceled) {
            call.cancel();
        }
        return call;
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        okhttp3.Call call = rawCall;
        return canceled || call != null && call.isCanceled();
    }

    @Override
    public Call<T> clone() {
        return new CacheCall<>(request);
    }
}
