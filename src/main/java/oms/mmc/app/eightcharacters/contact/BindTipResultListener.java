/*
 * Receives the outcome of the account sync that showBindDialog starts. Both outcomes refresh and
 * then clear user info and dismiss the waiting dialog, and only a failure goes on to show a
 * bind-tip dialog whose buttons are wired through BindDialogListener.
 */
package oms.mmc.app.eightcharacters.contact;

import oms.mmc.app.eightcharacters.dialog.BaZiTipDialog;
import oms.mmc.app.eightcharacters.dialog.WaitingDialog;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.tools.UserTools;

class BindTipResultListener implements ContactResultListener.SyncUserResultListener {
    final /* synthetic */ ContactManager manager;

    final /* synthetic */ WaitingDialog dialog;

    BindTipResultListener(ContactManager outer, WaitingDialog arg) {
        manager = outer;
        dialog = arg;
    }

    @Override
    public void onError() {
        UserTools.refreshUserInfo();
        UserTools.clearUserInfo();
        this.dialog.dismiss();
        BaZiTipDialog tipDialog = new BaZiTipDialog(this.dialog.getContext());
        tipDialog.showTypeWithText(BaZiTipDialog.DialogType.BINDTIP, "");
        // Confirming in this dialog calls showBindDialog again, so each failed retry comes back
        // here and opens a new tip dialog.
        tipDialog.setDialogListener(new BindDialogListener(this));
        tipDialog.show();
    }

    @Override
    public void onSyncResultListener() {
        UserTools.refreshUserInfo();
        UserTools.clearUserInfo();
        this.dialog.dismiss();
    }
}
