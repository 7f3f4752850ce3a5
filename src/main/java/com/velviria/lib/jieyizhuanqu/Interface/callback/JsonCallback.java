/*
 * Converts the response body with GsonUtils into the type argument that a concrete subclass names.
 */
package com.velviria.lib.jieyizhuanqu.Interface.callback;

import com.lzy.okgo.callback.AbsCallback;
import com.velviria.lib.jieyizhuanqu.util.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 把返回的JSON用Gson转成子类声明的泛型类型（如 JsonCallback&lt;JieYiBaseCode&gt;）。
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            // This only finds T when the class directly extends JsonCallback with a concrete type,
            // for example new JsonCallback<JieYiBaseCode>(){}.
            Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return GsonUtils.fromJson(body.string(), type);
        } finally {
            // The response is closed even when reading or parsing throws.
            response.close();
        }
    }
}
