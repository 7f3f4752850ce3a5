// Stand-in for the maker SDK's com.velviria.base.http.MMCHttpClient (not served): runs an
// HttpRequest on okhttp and hands the answer to the listener on the main thread. A 2xx answer is
// a success with the body; any other status is an HttpError carrying the "msg" of the JSON body
// (or the status line); a transport failure is an HttpError with the cause. The listener then
// hears onFinish.
package com.velviria.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velviria.base.http.error.HttpError;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MMCHttpClient {

    private static volatile MMCHttpClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private MMCHttpClient() {
    }

    public static MMCHttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (MMCHttpClient.class) {
                if (instance == null) {
                    instance = new MMCHttpClient();
                }
            }
        }
        return instance;
    }

    public void request(HttpRequest request, HttpListener<String> listener) {
        request(request, listener, null);
    }

    public void request(HttpRequest request, HttpListener<String> listener, Object tag) {
        enqueue(request, tag, new BodyReader<String>() {
            @Override
            public String read(Response response) throws IOException {
                return response.body().string();
            }
        }, listener);
    }

    public void byteRequest(HttpRequest request, HttpListener<byte[]> listener, Object tag) {
        enqueue(request, tag, new BodyReader<byte[]>() {
            @Override
            public byte[] read(Response response) throws IOException {
                return response.body().bytes();
            }
        }, listener);
    }

    private interface BodyReader<T> {
        T read(Response response) throws IOException;
    }

    private <T> void enqueue(HttpRequest request, Object tag, final BodyReader<T> reader, final HttpListener<T> listener) {
        Request.Builder builder = new Request.Builder().tag(tag);
        if (request.method == HttpRequest.METHOD_POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            builder.url(request.url).post(form.build());
        } else {
            HttpUrl.Builder url = HttpUrl.parse(request.url).newBuilder();
            for (Map.Entry<String, String> e : request.params.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(url.build()).get();
        }
        OkHttpClient timed = client.newBuilder()
                .connectTimeout(request.timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(request.timeoutMs, TimeUnit.MILLISECONDS)
                .build();
        timed.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(listener, null, new HttpError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        deliver(listener, reader.read(response), null);
                    } else {
                        deliver(listener, null, new HttpError(errorMessage(response)));
                    }
                } catch (IOException e) {
                    deliver(listener, null, new HttpError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static String errorMessage(Response response) {
        String text = null;
        try {
            text = response.body().string();
            String msg = new JSONObject(text).optString("msg");
            if (msg.length() > 0) {
                return msg;
            }
        } catch (Exception ignored) {
            // not JSON: the status line is used
        }
        return response.code() + " " + response.message();
    }

    /** Hands the result, or the error when there is one, to the listener on the main thread. */
    private <T> void deliver(final HttpListener<T> listener, final T result, final HttpError error) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onError(error);
                } else {
                    listener.onSuccess(result);
                }
                listener.onFinish();
            }
        });
    }
}
