// Stand-in for the maker SDK's com.velviria.base.http.HttpListener (not served): the result
// listener of an MMCHttpClient request; onFinish follows the result or the error.
package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

public interface HttpListener<T> {

    void onSuccess(T result);

    void onError(HttpError error);

    void onFinish();
}
