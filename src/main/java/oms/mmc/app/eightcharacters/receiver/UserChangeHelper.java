/*
 * Relays login-state broadcasts from the AppLoginHelper message client to an OnLoginListener.
 * register creates the receiver once and registers it with the helper, and unregister detaches it.
 * The receiver only acts on intents whose package extra equals this app's package. It calls
 * onStartLogin, then for login types 1, 3 and 4 calls onLogin and ContactManager's syncOrders and
 * syncJieyi, and for type 2 calls onLogout and clears user info.
 */
package oms.mmc.app.eightcharacters.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.app.eightcharacters.contact.ContactManager;
import oms.mmc.app.eightcharacters.login.AppLoginHelper;
import oms.mmc.app.eightcharacters.tools.UserTools;

public class UserChangeHelper {

    public interface OnLoginListener {
        void onStartLogin();
        void onLogin();
        void onLogout();
    }

    private LoginBroadcastReceiver loginReceiver;
    public void unregister() {
        // loginReceiver is kept after unregistering, so a later register reattaches the same
        // receiver.
        if (loginReceiver != null) {
            // A null message client makes unregister do nothing.
            AppLoginHelper helper = (AppLoginHelper) LoginMsgHandler.getInstance().getMsgClient();
            if (helper != null) {
                helper.unregisterLoginReceiver(loginReceiver);
            }
        }
    }
    public void register(OnLoginListener onLoginListener) {
        // Later register calls reuse the first receiver, so a different listener passed afterwards
        // is not used.
        if (loginReceiver == null) {
            loginReceiver = new LoginBroadcastReceiver(onLoginListener);
        }

        AppLoginHelper helper = (AppLoginHelper) LoginMsgHandler.getInstance().getMsgClient();
        helper.registerLoginReceiver(loginReceiver);
    }

    class LoginBroadcastReceiver extends BroadcastReceiver {
        private OnLoginListener listener;
        public LoginBroadcastReceiver(OnLoginListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }

            String pkg = intent.getStringExtra("talvavan_login_pkg");
            // A missing package extra counts as no match, so the broadcast is ignored.
            if (!TextUtils.isEmpty(pkg) && pkg.equals(context.getPackageName())) {
                if (listener != null) {
                    listener.onStartLogin();
                }
                // A missing type extra reads as 0, which matches no branch, so only onStartLogin
                // fires.
                int type = intent.getIntExtra("talvavan_login_type", 0);
                if (type == 1 ||
                        type == 3 ||
                        type == 4) {
                    if (listener != null) {
                        listener.onLogin();
                    }
                    ContactManager.getInstance().syncOrders();//同步订单
                    ContactManager.getInstance().syncJieyi();
                } else if (type == 2) {
                    if (listener != null) {
                        listener.onLogout();
                    }
                    UserTools.clearUserInfo();
                }
            }
        }
    }
}
