/*
 * Returns the raw response body text unchanged, or null when there is no body; because of the
 * unchecked cast, T is expected to be String.
 */
package com.talvavan.core.name.repository.network.converter;

import com.lzy.okgo.convert.Converter;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StringConverter<T> implements Converter<T> {
    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body == null) return null;
        String json = body.string();
        return (T) json;
    }
}
