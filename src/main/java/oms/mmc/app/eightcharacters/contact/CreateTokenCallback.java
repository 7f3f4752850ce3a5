/*
 * Reports contact creation to callers that must handle an expired login. HTTP 401 asks the
 * listener to log in again, other errors call onError, and a success counts only if the returned
 * contact has a digest.
 */
package oms.mmc.app.eightcharacters.contact;

import android.text.TextUtils;

import com.lzy.okgo.model.Response;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.util.DebugConfig;

class CreateTokenCallback extends JsonCallback<ResponseContactBean> {

    final /* synthetic */ ContactManager manager;

    final /* synthetic */ ContactResultListener.CreateResultTokenListener listener;

    CreateTokenCallback(ContactManager outer, ContactResultListener.CreateResultTokenListener arg) {
        manager = outer;
        listener = arg;
    }

    @Override
    public void onError(Response<ResponseContactBean> response) {
        super.onError(response);
        if (response.code() == 401) {     //token过期,需要重新登录获取token
            if (null != listener) {
                listener.onFreshLogin();
            }
        } else {
            if (null != listener) {
                listener.onError();
            }
        }
    }

    @Override
    public void onSuccess(Response<ResponseContactBean> response) {
        ResponseContactBean bean = response.body();
        // A null body or an empty contact_digest becomes onError, so onCreateResultSuccess only
        // ever receives a bean with a non-empty digest.
        if (bean == null || TextUtils.isEmpty(bean.getContact_digest())) {
            DebugConfig.logError("getContact_digest后台返回失败！必须存在，否则是错误的！");
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        if (listener != null) {
            listener.onCreateResultSuccess(bean);
        }
    }
}
