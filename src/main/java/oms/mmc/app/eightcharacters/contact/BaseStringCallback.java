/*
 * Base for callbacks that take the response body as a string; errors go to the library default
 * handling, and success does nothing unless a subclass overrides it.
 */
package oms.mmc.app.eightcharacters.contact;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.callback.StringCallback;

/**
 * 字符串响应回调，成功时默认不做处理
 */
public class BaseStringCallback extends StringCallback {

    @Override
    public void onError(Response response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(Response response) {

    }
}
