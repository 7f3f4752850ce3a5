/*
 * Fetches the server's contacts and replaces the local copies. After clearing this app's contacts
 * from the local database, it converts every contact to a ContactWrapper and every service
 * attached to that contact to an OrderWrapper. Orders are written one at a time inside the loop,
 * and contacts are written in one batch after it. When clearUserOnFinish is true, user info is
 * cleared after an empty or a saved result alike, and the listener is told success or failure but
 * never receives the data.
 */
package oms.mmc.app.eightcharacters.contact;

import com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl.OrderDbControl;
import com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl.TalvavanDatabase;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.ArrayList;
import java.util.List;

import com.lzy.okgo.model.Response;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.beanconvert.ObtainContactBeanConvert;
import oms.mmc.app.eightcharacters.beanconvert.OrderItemNames;
import oms.mmc.app.eightcharacters.beanconvert.OrderWrapperConvert;
import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.entity.bean.ResponseServicesBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.tools.UserTools;

class ObtainSaveContactCallback extends JsonCallback<ObtainContactBean> {

    final /* synthetic */ ContactManager manager;
    final /* synthetic */ ContactResultListener.ObtainResultListener listener;
    /**
     * Set by the caller; BindDialogListener passes true so that user info is cleared once the
     * fetch completes.
     */
    final /* synthetic */ boolean clearUserOnFinish;

    ObtainSaveContactCallback(ContactManager outer, boolean arg, ContactResultListener.ObtainResultListener arg1) {
        manager = outer;
        clearUserOnFinish = arg;
        listener = arg1;
    }

    @Override
    public void onError(Response<ObtainContactBean> response) {
        // A network or parse failure neither clears user info nor touches the database.
        super.onError(response);
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onSuccess(Response<ObtainContactBean> response) {
        List<ContactWrapper> wraplist = new ArrayList();
        ObtainContactBean bean = response.body();
        // An empty result is reported as onError here, not onEmpty, and local contacts stay as
        // they are because the delete only happens further down.
        if (bean == null || null == bean.getContacts() || bean.getContacts().isEmpty()) {    // 回调但是并没有数据
            if (clearUserOnFinish) {
                UserTools.clearUserInfo();
            }
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        List<ObtainContactBean.ContactsBean> contactsBeans = bean.getContacts();

        ObtainContactBeanConvert contactBeanConvert = new ObtainContactBeanConvert();
        OrderWrapperConvert orderWrapperConvert = new OrderWrapperConvert();
        OrderItemNames orderItemNames = new OrderItemNames();

        TalvavanDatabase database = TalvavanDatabase.getInstance(BaseApplication.getAppInstance());
        // Clearing this app's contacts (all but the example) before inserting keeps contacts that
        // the server no longer returns out of the local list.
        database.deleteMineContacts("bzpp");

        // Each contact's digest is passed to buildOrder so that its orders are linked to it.
        // Example: two contacts with three and zero services give three insertOrder calls and one
        // insertContacts call with two wrappers.
        for (ObtainContactBean.ContactsBean contactsBean : contactsBeans) {     //遍历联系人
            ContactWrapper wrapper = contactBeanConvert.beanConvertWrapper(contactsBean);
            wraplist.add(wrapper);      //请求的结果保存到数据库

            List<ResponseServicesBean> serviceBeans = contactsBean.getServices();
            if (serviceBeans != null && serviceBeans.size() > 0) {          // 保存所有的订单在数据库中
                for (ResponseServicesBean servicesBean : serviceBeans) {
                    OrderWrapper orderWrapper = orderWrapperConvert.buildOrder(servicesBean.getService(), orderItemNames,
                            servicesBean.getExtend_info(), contactsBean.getContact_digest());

                    OrderDbControl.getInstance(BaseApplication.getAppInstance()).insertOrder(orderWrapper);
                }

            }
        }
        // Written only after the orders of every contact have been inserted.
        TalvavanDatabase.getInstance(BaseApplication.getAppInstance()).insertContacts(wraplist);

        if (clearUserOnFinish) {
            UserTools.clearUserInfo();
        }
        if (listener != null) {
            // Success carries null rather than the bean, so listeners must not expect contact data
            // in the argument.
            listener.onObtainResultSuccess(null);
        }
    }
}
