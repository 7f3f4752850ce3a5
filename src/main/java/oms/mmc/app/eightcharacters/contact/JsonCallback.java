/*
 * Base callback that reads an OkHttp response body as a string and parses it with Gson into the
 * type named by the subclass's generic argument.
 */
package oms.mmc.app.eightcharacters.contact;

import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * <p>描述：自定义Json解析的回调抽象类</p>
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Type actualType;
    private Class<T> rawClass;

    @Override
    public T convertResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        // A response without a body converts to null, and onSuccess handlers then receive that
        // null.
        if (body == null) return null;
        String string = body.string();
        Type type = actualType;
        if (type == null) {
            if (rawClass == null) {
                // 泛型擦除会导致, 只能得到泛型父类的泛型类型
                // 接口上获取到的泛型类型, 无法直接转换为 Class  如:ResponseContactBean
                Type genType = getClass().getGenericSuperclass();
                // Example: for ObtainContactCallback, which extends
                // JsonCallback<ObtainContactBean>, this gives ObtainContactBean. The cast needs a
                // subclass that names a concrete type argument; a raw subclass has no
                // ParameterizedType superclass and fails here.
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
                return GsonUtils.fromJson(string, type);
            } else {
                // 非泛型
                return GsonUtils.fromJson(string, rawClass);
            }
        } else {
            return GsonUtils.fromJson(string, type);
        }
    }
}
