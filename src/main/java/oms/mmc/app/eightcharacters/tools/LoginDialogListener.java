/*
 * Reacts to the login-expired dialog shown by CreateContactCallback. Cancelling does nothing.
 * Confirming calls UserTools.refreshUser and then clearCache; it then opens the person center when
 * the callback's context is a BaZiMainActivity, and otherwise starts the login flow.
 */
package oms.mmc.app.eightcharacters.tools;

import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.listener.OnDialogListener;

class LoginDialogListener implements OnDialogListener {
    LoginDialogListener(CreateContactCallback callback) {
        outer = callback;
    }

    @Override
    public void onCancelListener() {
    }

    @Override
    public void onSureListener() {
        UserTools.refreshUser(outer.context);
        UserTools.clearCache();

        if (outer.context instanceof BaZiMainActivity) {
            ((BaZiMainActivity) outer.context).openPersonCenter();
        } else {
            LoginMsgHandler.getInstance().getMsgClient().goLogin(outer.context);
        }
    }

    final CreateContactCallback outer;
}
