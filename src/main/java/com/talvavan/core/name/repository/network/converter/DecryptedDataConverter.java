/*
 * Unwraps the DataApiBean envelope and returns its data field decrypted with the ServerSettings
 * AES key and IV. The plaintext is not parsed as JSON, so the result is the decrypted string
 * itself. An empty data field removes the cache entry for cacheKey, if one is set, and throws
 * ConverterException with code 1000 and an empty message.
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
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptedDataConverter<T> implements Converter<T> {
    private Type type;

    private String cacheKey;

    public DecryptedDataConverter(Type type, String cacheKey) {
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

        String responseData = gson.fromJson(body.string(), DataApiBean.class).getData();
        if (TextUtils.isEmpty(responseData)) {
            clearCache();
            throw new ConverterException("", 1000);
        }
        // The unchecked cast holds only when T is String, and whatever decrypt returns, null
        // included, is passed on as the result.
        return (T) AesDecryptor.decrypt(responseData, ServerSettings.aesKey(), ServerSettings.aesIv());

    }
}
