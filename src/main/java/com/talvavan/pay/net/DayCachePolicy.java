/*
 * Cache policy for OkGo requests that keeps the none-cache-request behaviour but counts an entry
 * as expired once cacheExpire minus cacheTime exceeds 86,400,000 ms, one day.
 */
package com.talvavan.pay.net;

import com.lzy.okgo.request.base.Request;

public class DayCachePolicy<T> extends com.lzy.okgo.cache.policy.NoneCacheRequestPolicy<T> {

    public DayCachePolicy(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public boolean cacheExpire(long cacheTime, long currentTimestamp, long cacheExpire) {
        return cacheExpire - cacheTime > 24 * 60 * 60 * 1000;
    }
}
