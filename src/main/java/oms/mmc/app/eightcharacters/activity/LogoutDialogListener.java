/*
 * Handles the logout dialog. Cancel does nothing. Confirm wipes the stored login data and saved
 * persons, sets needsReload on the activity, and opens the login flow through LoginMsgHandler's
 * message client.
 */
package oms.mmc.app.eightcharacters.activity;

import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.app.eightcharacters.listener.OnDialogListener;
import oms.mmc.app.eightcharacters.tools.UserTools;

class LogoutDialogListener implements OnDialogListener {
    final UpdatePersonActivity activity;
    LogoutDialogListener(UpdatePersonActivity activity) { this.activity = activity; }
    @Override
    public void onCancelListener() {
    }

    @Override
    public void onSureListener() {
        UserTools.clearLoginData(activity.getBaseContext());
        UserTools.clearPersons();
        activity.needsReload = true;
        LoginMsgHandler.getInstance().getMsgClient().goLogin(activity.getActivity());
    }
}
