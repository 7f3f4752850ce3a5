package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo 3's CacheEntity (not served): one stored result and the time it was stored.
 */
public class CacheEntity<T> {
    /** cacheTime for a result that never expires. */
    public static final long CACHE_NEVER_EXPIRE = -1;

    private final T data;
    private final long localExpire;

    public CacheEntity(T data, long localExpire) {
        this.data = data;
        this.localExpire = localExpire;
    }

    public T getData() {
        return data;
    }

    /** When the result was stored (ms since the epoch). */
    public long getLocalExpire() {
        return localExpire;
    }
}
