package com.lzy.okgo.cache.policy;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.base.Request;

/**
 * Stand-in for OkGo 3's NoneCacheRequestPolicy (not served): the policy of
 * CacheMode.IF_NONE_CACHE_REQUEST (answer from the cache while a result holds, else the network,
 * whatever mode the request names), to be subclassed with another expiry rule.
 */
public class NoneCacheRequestPolicy<T> extends BaseCachePolicy<T> {

    public NoneCacheRequestPolicy(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    protected CacheMode mode() {
        return CacheMode.IF_NONE_CACHE_REQUEST;
    }
}
