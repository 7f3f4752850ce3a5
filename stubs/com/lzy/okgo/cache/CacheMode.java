package com.lzy.okgo.cache;

/**
 * Stand-in for OkGo's CacheMode (not served), with the modes the code uses.
 */
public enum CacheMode {
    /** Always asks the network; nothing is stored. */
    NO_CACHE,
    /** Answers from a stored result while it has not expired (cacheTime, -1 = never), else asks the network and stores its answer. */
    IF_NONE_CACHE_REQUEST,
    /** Like IF_NONE_CACHE_REQUEST, but a stored result holds only until the end of the day it was stored. */
    VALID_FOR_TODAY
}
