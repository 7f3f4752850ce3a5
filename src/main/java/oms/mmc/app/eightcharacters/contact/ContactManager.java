/*
 * Singleton entry point for contact and sync work. Each method wraps a result listener in one of
 * this package's callbacks and forwards it to ContactApi, and the sync methods check login state
 * and AppPreferences flags to decide whether to send anything at all. The callbacks write those
 * same flags (bound account, Jieyi sync, V3 orders), so a success reported earlier gates later
 * calls here.
 */
package oms.mmc.app.eightcharacters.contact;

import android.app.Application;
import android.text.TextUtils;

import com.talvavan.pay.net.PayApi;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import java.io.IOException;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.dialog.WaitingDialog;
import oms.mmc.app.eightcharacters.entity.bean.BaZiV1V3OrderBean;
import oms.mmc.app.eightcharacters.net.base.BaseContactManager;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.tools.AppPreferences;

public class ContactManager extends BaseContactManager{

    private ContactApi api = ContactApi.getInstance();

    private  ContactManager(){}

    /**
     * Holder idiom: the instance is built the first time Holder is touched, and the JVM's class
     * initialisation makes that thread-safe without locking.
     */
    private static final class Holder{
        private static final ContactManager instance = new ContactManager();
    }

    public static final ContactManager getInstance() {    //得到对象的方法
        return ContactManager.Holder.instance;
    }


    /**
     * Blocking call that sends the logged-in user id as the token; see ContactApi.fetchOrderPage.
     */
    public BaZiV1V3OrderBean fetchOrderPage(int currentPage) throws IOException {
        String token = LoginMsgHandler.getInstance().getUserId2();
        Application context = BaseApplication.getAppInstance();
        return api.fetchOrderPage(context, token, currentPage);
    }

    public void createContact(String createUrl, ContactResultListener.CreateResultListener listener){
        api.createContact(createUrl,new CreateContactCallback(this,listener));
    }

    public void createContactWithToken(String createUrl, ContactResultListener.CreateResultTokenListener listener){
        api.createContact(createUrl,new CreateTokenCallback(this,listener));
    }

    public void deleteContact(String contactDigest, ContactResultListener.DeleteResultListener listener){
        api.deleteContact(contactDigest,new DeleteContactCallback(this,listener,contactDigest));
    }

    /**
     * The dialog is shown and given its message before the sync starts, and BindTipResultListener
     * dismisses it when the sync ends. syncUser already calls syncJieyi itself.
     */
    public void showBindDialog(WaitingDialog dialog) {
        dialog.show();
        dialog.setMessage(R.string.bazi_hasbind_contact);
        syncUser(new BindTipResultListener(this,dialog));
        syncJieyi();
    }

    public void obtainContacts(ContactResultListener.ObtainResultListener listener){
        api.getContacts(new ObtainContactCallback(this,listener));
    }

    public void syncUserIfNeeded(ContactResultListener.SyncUserResultListener listener){
        if (!LoginMsgHandler.getInstance().isLoginValid()) {
            return;
        } else {
            // The bind request is skipped once SyncUserCallback has stored a successful bind,
            // while the Jieyi sync runs on every logged-in call, subject to its own flag.
            if (!AppPreferences.isBindAccount(BaseApplication.getAppInstance())) {
                syncUser(listener);
            }
            syncJieyi();
        }
    }

    /**
     * 保存联系人信息在人本地
     *
     * @param clearUserOnFinish 是否清除用户信息
     */

    public void obtainAndSaveContacts(boolean clearUserOnFinish, ContactResultListener.ObtainResultListener listener) {
        api.getContacts(new ObtainSaveContactCallback(this, clearUserOnFinish, listener));
    }

    public void syncJieyi() {
        // JieyiSyncCallback sets this flag only after a response with code 200, so after one
        // success later calls send nothing, and after a failure the next call tries again.
        if (!AppPreferences.isSyncJieyiEnabled())
            api.syncJieyi();
    }

    public void syncUser(ContactResultListener.SyncUserResultListener listener) {
        api.syncUser(new SyncUserCallback(this,listener));
        syncJieyi();
    }

    /**
     * 绑定V3订单
     */

    public void syncOrders() {
        String token = LoginMsgHandler.getInstance().getUserId2();
        boolean isOrderV3 = AppPreferences.isOrderV3Enabled();
        // Orders are bound only for a logged-in user, and only until SyncOrderPayCallback has
        // stored a true result.
        if (!TextUtils.isEmpty(token) && !isOrderV3) {
            PayApi.bindAccountAuto(BaseApplication.getAppInstance(), "TagsV3SyncOrder", token, new SyncOrderPayCallback(this));
        }
    }

    @Override
    public void requestCancle(String...tags){
        api.cancelRequests(tags);
    }
}
