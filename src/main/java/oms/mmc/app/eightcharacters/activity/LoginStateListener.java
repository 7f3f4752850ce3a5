/*
 * Reacts to login changes for UpdatePersonActivity. The loading dialog opens when login starts,
 * and a completed login syncs the user through SyncResultCallback, which closes the dialog. Logout
 * closes the dialog if it is showing.
 */
package oms.mmc.app.eightcharacters.activity;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.receiver.UserChangeHelper;

class LoginStateListener implements UserChangeHelper.OnLoginListener {
    final UpdatePersonActivity activity;

    LoginStateListener(UpdatePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogin() {
        activity.contactService.syncUser(new SyncResultCallback(this));
    }

    @Override
    public void onLogout() {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onStartLogin() {
        // loadingDialog must already exist when login starts, because it is used here without a
        // null check.
        activity.loadingDialog.setMessage(R.string.bazi_hasbind_contact);
        activity.loadingDialog.show();
    }
}
