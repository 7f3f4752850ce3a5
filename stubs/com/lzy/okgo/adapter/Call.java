package com.lzy.okgo.adapter;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo 3's Call (not served): one run of a request, with its cache, synchronously or
 * with a callback.
 */
public interface Call<T> {
    /** Runs on this thread; a failure comes back inside the Response. */
    Response<T> execute();

    void execute(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    Call<T> clone();
}
