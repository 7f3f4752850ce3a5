/*
 * Handles the buttons of the dialog built by LoginTipRunnable: cancel is ignored, and confirm
 * opens the person center.
 */
package oms.mmc.app.eightcharacters.activity;

import oms.mmc.app.eightcharacters.listener.OnDialogListener;

class LoginDialogListener implements OnDialogListener {
    final LoginTipRunnable owner;

    LoginDialogListener(LoginTipRunnable token) {
        this.owner = token;
    }

    @Override
    public void onCancelListener() {

    }

    @Override
    public void onSureListener() {
        // owner.owner is the LoginRefreshListener that scheduled the tip, and that listener holds
        // the main activity.
        owner.owner.activity.openPersonCenter();
    }
}
