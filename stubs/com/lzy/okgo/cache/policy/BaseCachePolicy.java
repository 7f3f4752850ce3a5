package com.lzy.okgo.cache.policy;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.request.base.Request;

import java.util.Calendar;

/**
 * Stand-in for OkGo 3's cache policy (not served): reads and stores a request's result under its
 * cache key, by its cache mode. Subclasses may give their own expiry rule in cacheExpire.
 */
public class BaseCachePolicy<T> {
    protected final Request<T, ? extends Request> request;

    public BaseCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }

    /**
     * Whether a stored result has expired. cacheTime is the request's cacheTime (how long a result
     * holds, CacheEntity.CACHE_NEVER_EXPIRE for ever), currentTimestamp is now and cacheExpire is
     * when the result was stored (CacheEntity.getLocalExpire()).
     */
    public boolean cacheExpire(long cacheTime, long currentTimestamp, long cacheExpire) {
        if (mode() == CacheMode.VALID_FOR_TODAY) {
            return dayOf(cacheExpire) != dayOf(currentTimestamp);
        }
        return cacheTime != CacheEntity.CACHE_NEVER_EXPIRE && cacheExpire + cacheTime < currentTimestamp;
    }

    /** The stored result to answer with, or null (none, expired, or a mode that reads none). */
    public CacheEntity<T> readCache() {
        if (mode() == null || mode() == CacheMode.NO_CACHE) {
            return null;
        }
        String key = request.getCacheKey();
        CacheEntity<T> entity = CacheManager.getInstance().get(key);
        if (entity != null && cacheExpire(request.getCacheTime(), System.currentTimeMillis(), entity.getLocalExpire())) {
            CacheManager.getInstance().remove(key);
            return null;
        }
        return entity;
    }

    /** Stores a network answer, for the modes that read the cache. */
    public void saveCache(T data) {
        if (data != null && mode() != null && mode() != CacheMode.NO_CACHE) {
            String key = request.getCacheKey();
            CacheManager.getInstance().replace(key, new CacheEntity<>(data, System.currentTimeMillis()));
        }
    }

    /** The cache mode this policy follows: the request's. */
    protected CacheMode mode() {
        return request.getCacheMode();
    }

    private static long dayOf(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.YEAR) * 1000L + calendar.get(Calendar.DAY_OF_YEAR);
    }
}
