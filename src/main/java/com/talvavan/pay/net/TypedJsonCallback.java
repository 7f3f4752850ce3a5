/*
 * Base OkGo callback that converts a response body into T with the shared Gson before the
 * subclass's handlers see it. The target type is the Type given to the constructor when there is
 * one. Otherwise it is the generic argument declared by the direct subclass, so
 * GetPayOrderCallback parses into PayOrderModel. The response is closed after parsing.
 */
package com.talvavan.pay.net;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class TypedJsonCallback<T> extends AbsCallback<T> {

    private Type type;
    private Class<T> typeClass;

    public TypedJsonCallback() {
    }

    public TypedJsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(Response response) {
        T processJson = null;
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            Gson gson = GsonHelper.getGson();
            JsonReader jsonReader = new JsonReader(body.charStream());
            // 未指定类型时取子类声明的泛型参数
            if (type == null && typeClass == null) {
                // The cast requires the runtime class to extend TypedJsonCallback directly with a
                // type argument. A raw subclass, or a subclass of a subclass, has a
                // non-parameterized generic superclass and throws ClassCastException here.
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                processJson = gson.fromJson(jsonReader, type);
            } else {
                if (type != null) {
                    processJson = gson.fromJson(jsonReader, type);
                } else {
                    processJson = gson.fromJson(jsonReader, typeClass);
                }
            }
        } finally {
            response.close();
        }

        return processJson;
    }
}
