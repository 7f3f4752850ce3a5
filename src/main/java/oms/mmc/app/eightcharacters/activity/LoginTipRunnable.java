/*
 * When run, builds and shows a BaZiTipDialog of type LOGINPAST_CANCEL on the main activity. Its
 * buttons go to a LoginDialogListener, which reaches back through this runnable.
 */
package oms.mmc.app.eightcharacters.activity;

import oms.mmc.app.eightcharacters.dialog.BaZiTipDialog;

class LoginTipRunnable implements Runnable {
    final LoginRefreshListener owner;

    LoginTipRunnable(LoginRefreshListener token) {
        this.owner = token;
    }

    public void run() {
        BaZiTipDialog mBaZiTipDialog = new BaZiTipDialog(owner.activity);
        mBaZiTipDialog.showType(BaZiTipDialog.DialogType.LOGINPAST_CANCEL);
        mBaZiTipDialog.setDialogListener(new LoginDialogListener(this));
        mBaZiTipDialog.show();
    }

}
