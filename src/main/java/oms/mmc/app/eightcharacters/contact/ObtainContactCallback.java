/*
 * Hands the fetched contact list to the listener without storing it. Outcomes split three ways:
 * success when there is at least one contact, onEmpty when there are none, and onFreshLogin or
 * onError on failure.
 */
package oms.mmc.app.eightcharacters.contact;

import com.lzy.okgo.model.Response;
import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;

class ObtainContactCallback extends JsonCallback<ObtainContactBean> {
    final /* synthetic */ ContactManager manager;

    final /* synthetic */ ContactResultListener.ObtainResultListener listener;

    ObtainContactCallback(ContactManager outer, ContactResultListener.ObtainResultListener arg) {
        manager = outer;
        listener = arg;
    }

    @Override
    public void onError(Response<ObtainContactBean> response) {
        super.onError(response);
        if (response.code() == 401) {     //token过期,需要重新登录获取token
            if (listener != null) {
                listener.onFreshLogin();
            }
        } else {
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @Override
    public void onSuccess(Response<ObtainContactBean> response) {
        ObtainContactBean bean = response.body();
        if (bean == null || null == bean.getContacts() || bean.getContacts().isEmpty()) {    // 回调但是并没有数据
            if (listener != null) {
                listener.onEmpty();
            }
            return;
        }
        if (listener != null) {
            // Only reached with a non-null bean whose contact list has at least one entry.
            listener.onObtainResultSuccess(bean);
        }
    }
}
