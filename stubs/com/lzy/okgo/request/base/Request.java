package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cache.policy.BaseCachePolicy;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.utils.HttpUtils;
import com.talvavan.lib.base.ServerSettings;

import java.io.IOException;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Stand-in for OkGo 3's Request (not served): one request's address, fields, headers, tag, cache
 * settings and converter, sent through OkGo's okhttp client. The address goes through
 * ServerSettings.url, so with the stand-in server set every request goes to it. The fields go in
 * the query (GET, or a request with a JSON/text body) or in a form body.
 */
@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected String baseUrl;
    protected Object tag;
    protected int retryCount = 3;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected long cacheTime = CacheEntity.CACHE_NEVER_EXPIRE;
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();
    private Converter<T> converter;
    private BaseCachePolicy<T> cachePolicy;

    /**
     * Only the shared fields and headers are copied here. OkGo's constructor also adds
     * Accept-Language and User-Agent headers, and it takes the retry count, cache mode and cache
     * time from the settings on OkGo.getInstance(). This stub fixes those at 3, NO_CACHE and
     * never-expire.
     */
    public Request(String url) {
        this.url = url;
        this.baseUrl = url;
        params.put(OkGo.getInstance().getCommonParams());
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    public abstract HttpMethod getMethod();

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** How long a stored result holds in ms; -1 or less: for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime <= -1 ? CacheEntity.CACHE_NEVER_EXPIRE : cacheTime;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cachePolicy(BaseCachePolicy<T> cachePolicy) {
        this.cachePolicy = cachePolicy;
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }


    public String getUrl() {
        return url;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    /** The key set with cacheKey, else the address with the fields as they stand now. */
    public String getCacheKey() {
        return cacheKey != null ? cacheKey : HttpUtils.createUrlFromParams(baseUrl, params.urlParamsMap);
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public HttpParams getParams() {
        return params;
    }

    public Converter<T> getConverter() {
        return converter;
    }

    public BaseCachePolicy<T> getCachePolicy() {
        return cachePolicy;
    }

    /** The body to send; null for none (the fields then go in the query). */
    protected RequestBody generateRequestBody() {
        return null;
    }

    public okhttp3.Request generateRequest() {
        RequestBody body = generateRequestBody();
        String address = body == null || paramsInQuery() ? HttpUtils.createUrlFromParams(url, params.urlParamsMap) : url;
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(ServerSettings.url(address));
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.method(getMethod().toString(), body).build();
    }

    /** Whether the fields go in the query although there is a body. */
    protected boolean paramsInQuery() {
        return false;
    }

    /** A new okhttp call of this request, on OkGo's client (cancelTag finds it by the tag). */
    public okhttp3.Call getRawCall() {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest());
    }

    /** Sends the request on this thread, without cache or converter. */
    public okhttp3.Response execute() throws IOException {
        return getRawCall().execute();
    }

    /** Sends the request; the callback converts the answer and gets each step on the main thread. */
    public void execute(Callback<?> callback) {
        converter = (Converter<T>) callback;
        new CacheCall<>(this).execute((Callback<T>) callback);
    }

    /** The request as another form, e.g. an Observable of its converted body (OkRx2's ObservableBody). */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new CacheCall<>(this));
    }
}
