/*
 * Reports the result of a plain contact creation: the parsed ResponseContactBean goes to the
 * listener as it is, and any error goes to listener.onError.
 */
package oms.mmc.app.eightcharacters.contact;

import com.lzy.okgo.model.Response;
import oms.mmc.app.eightcharacters.entity.bean.ResponseContactBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;

class CreateContactCallback extends JsonCallback<ResponseContactBean> {
    final /* synthetic */ ContactManager manager;

    final /* synthetic */ ContactResultListener.CreateResultListener listener;

    CreateContactCallback(ContactManager outer, ContactResultListener.CreateResultListener arg) {
        manager = outer;
        listener = arg;
    }


    @Override
    public void onError(Response<ResponseContactBean> response) {
        super.onError(response);
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onSuccess(Response<ResponseContactBean> response) {
        // The body is not checked here, so the listener may get null when the response had no
        // body; CreateTokenCallback instead rejects a result without a digest.
        ResponseContactBean bean = response.body();
        if (listener != null) {
            listener.onCreateResultSuccess(bean);
        }
    }
}
