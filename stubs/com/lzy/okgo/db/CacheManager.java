package com.lzy.okgo.db;

import com.lzy.okgo.cache.CacheEntity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for OkGo 3's CacheManager (not served): the stored results by cache key, kept in memory
 * for the life of the process.
 */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    /**
     * OkGo's CacheManager keeps entries in a SQLite database, so they outlast the process, unlike
     * this map.
     */
    private final ConcurrentHashMap<String, CacheEntity<?>> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> CacheEntity<T> get(String key) {
        return key == null ? null : (CacheEntity<T>) entries.get(key);
    }

    public <T> CacheEntity<T> replace(String key, CacheEntity<T> entity) {
        if (key != null && entity != null) {
            entries.put(key, entity);
        }
        return entity;
    }

    public boolean remove(String key) {
        return key != null && entries.remove(key) != null;
    }

    public boolean clear() {
        entries.clear();
        return true;
    }
}
