// Stand-in for the maker SDK's com.velviria.base.http.HttpResponseCallback (not served): an
// HttpListener whose error and finish hooks may be left out by subclasses.
package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

public abstract class HttpResponseCallback<T> implements HttpListener<T> {

    @Override
    public void onError(HttpError error) {
    }

    @Override
    public void onFinish() {
    }
}
