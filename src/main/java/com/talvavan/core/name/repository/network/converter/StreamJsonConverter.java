/*
 * Parses a plain, unencrypted JSON response into the target type by streaming the body's character
 * stream through a Gson JsonReader, rather than loading the body as one string. Any parse or
 * type-resolution failure yields null instead of an exception.
 */
package com.talvavan.core.name.repository.network.converter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.talvavan.lib.base.utils.GsonUtils;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class StreamJsonConverter<T> implements Converter<T> {

    private Class<T> classType;
    private String cacheKey;
    private Type type;

    public StreamJsonConverter(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) {
        ResponseBody body = response.body();
        if (body == null) return null;

        Gson gson = GsonUtils.getGson();
        JsonReader jsonReader
                = new JsonReader(body.charStream());
        try {
            return gson.fromJson(jsonReader, type != null ? type : classType != null ? classType :
                    (Class<T>) ((ParameterizedType) getClass()
                            .getGenericSuperclass()).getActualTypeArguments()[0]);
        } catch (Exception e) {
            // The cached entry is removed only when cacheKey is non-null, and failure then reaches
            // the caller as a null result.
            if (cacheKey != null) {
                CacheManager.getInstance().remove(cacheKey);
            }
            return null;
        }
    }


}
