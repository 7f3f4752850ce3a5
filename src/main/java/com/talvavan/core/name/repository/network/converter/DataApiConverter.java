/*
 * Turns an HTTP response whose JSON envelope carries an AES-encrypted data string into a typed
 * object. The envelope is parsed as DataApiBean, its data field is decrypted with the key and IV
 * from ServerSettings, and the plaintext JSON is parsed with the shared Gson. Each failing stage
 * removes the response's cache entry and throws a ConverterException whose code marks the stage:
 * 1000 for empty data, 1001 for failed decryption, 1002 for failed JSON parsing or type
 * resolution.
 */
package com.talvavan.core.name.repository.network.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talvavan.core.name.repository.network.AesDecryptor;
import com.talvavan.core.name.repository.network.ConverterException;
import com.talvavan.lib.base.ServerSettings;
import com.talvavan.lib.base.name.bean.DataApiBean;
import com.talvavan.lib.base.utils.GsonUtils;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.db.CacheManager;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DataApiConverter<T> implements Converter<T> {
    private Type type;
    private Class<T> classType;

    /**
     * Key of this response in OkGo's cache; null means there is no entry to remove on failure.
     */
    private String cacheKey;

    public DataApiConverter(Type type, String cacheKey) {
        this.type = type;
        this.cacheKey = cacheKey;
    }

    private void clearCache() {
        if (cacheKey != null) {
            CacheManager.getInstance().remove(cacheKey);
        }
    }

    @Override
    public T convertResponse(Response response) throws ConverterException, IOException {

        ResponseBody body = response.body();
        if (body == null) return null;
        Gson gson = GsonUtils.getGson();

        // body.string() consumes the body, so it is read once here, and only the envelope's data
        // string goes on to decryption.
        String jsonStr = gson.fromJson(body.string(), DataApiBean.class).getData();
        if (TextUtils.isEmpty(jsonStr)) {
            clearCache();
            throw new ConverterException("EMPTY", 1000);
        }

        String responseData = AesDecryptor.decrypt(jsonStr, ServerSettings.aesKey(), ServerSettings.aesIv());
        if (responseData == null || TextUtils.isEmpty(responseData)) {
            clearCache();
            throw new ConverterException("ERROR_DECRYPT", 1001);
        }
        try {

            Type objType;

            if (type != null) {
                objType = type;
            } else if (classType != null) {
                return gson.fromJson(responseData, classType);
            } else {
                // Reached only when neither type nor classType is set. The cast succeeds only for
                // an anonymous subclass with a concrete argument, such as new
                // DataApiConverter<Foo>(null, key){}; otherwise the ClassCastException is caught
                // below and reported as ERROR_JSON.
                Type genType = getClass().getGenericSuperclass();
                Type[] typeArgs = ((ParameterizedType) genType).getActualTypeArguments();
                objType = typeArgs[0];
            }
            return gson.fromJson(responseData, objType);

        } catch (Exception e) {
            clearCache();
            throw new ConverterException("ERROR_JSON", 1002);
        }
    }
}
