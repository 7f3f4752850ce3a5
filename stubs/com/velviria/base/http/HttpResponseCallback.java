// Stand-in for the maker SDK's com.velviria.base.http.HttpResponseCallback (not served): an
// HttpListener whose error hook may be left out by subclasses; onFinish is called after the
// result or the error has been handed on.
package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

public abstract class HttpResponseCallback<T> implements HttpListener<T> {

    @Override
    public void onError(HttpError error) {
    }

    public void onFinish() {
    }
}
