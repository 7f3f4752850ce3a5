package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3's Response (not served): the converted body of one request, or the error it
 * ended with, and the okhttp response it came from (none for a cache hit or a network failure).
 */
public final class Response<T> {
    private final T body;
    private final Throwable throwable;
    private final boolean isFromCache;
    private final okhttp3.Response rawResponse;

    private Response(boolean isFromCache, T body, Throwable throwable, okhttp3.Response rawResponse) {
        this.isFromCache = isFromCache;
        this.body = body;
        this.throwable = throwable;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(boolean isFromCache, T body, okhttp3.Response rawResponse) {
        return new Response<>(isFromCache, body, null, rawResponse);
    }

    public static <T> Response<T> error(boolean isFromCache, okhttp3.Response rawResponse, Throwable throwable) {
        return new Response<>(isFromCache, null, throwable, rawResponse);
    }

    /** The HTTP status, or -1 when there was no answer (a cache hit or a network failure). */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public boolean isSuccessful() {
        return throwable == null;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return throwable;
    }

    public boolean isFromCache() {
        return isFromCache;
    }
}
