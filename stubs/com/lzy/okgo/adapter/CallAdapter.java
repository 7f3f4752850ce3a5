package com.lzy.okgo.adapter;

/**
 * Stand-in for OkGo 3's CallAdapter (not served): turns a Call into another form, such as an
 * Observable (Request.adapt).
 */
public interface CallAdapter<T, R> {
    R adapt(Call<T> call);
}
