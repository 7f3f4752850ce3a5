package com.lzy.okgo.convert;

/**
 * Stand-in for OkGo 3's Converter (not served): turns the okhttp response into the request's
 * result. It runs off the main thread; what it throws ends the request with that error.
 */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
