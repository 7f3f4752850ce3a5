/*
 * Finishes the install dialog's host activity whenever the dialog is dismissed, so the screen
 * closes along with the dialog.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.content.DialogInterface;

class InstallDismissListener implements DialogInterface.OnDismissListener {
    final InstallDialog dialog;

    InstallDismissListener(InstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.activity.finish();
    }
}
