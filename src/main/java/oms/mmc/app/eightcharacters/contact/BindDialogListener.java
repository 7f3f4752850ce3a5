/*
 * Handles the two buttons of the bind-tip dialog. Cancel fetches and saves contacts, then clears
 * user info; confirm retries the account sync with the same waiting dialog.
 */
package oms.mmc.app.eightcharacters.contact;

import oms.mmc.app.eightcharacters.listener.OnDialogListener;

class BindDialogListener implements OnDialogListener {
    final /* synthetic */ BindTipResultListener owner;

    BindDialogListener(BindTipResultListener arg) {
        owner = arg;
    }

    @Override
    public void onCancelListener() {
        // Passing true clears user info once the fetch finishes, and null means no listener hears
        // the outcome.
        ContactManager.getInstance().obtainAndSaveContacts(true, null);
    }

    @Override
    public void onSureListener() {
        owner.manager.showBindDialog(owner.dialog);
    }
}
