/*
 * Finishes the settings dialog's host activity whenever the dialog is dismissed, so closing the
 * dialog also closes that screen.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.content.DialogInterface;

class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    final SettingDialog dialog;

    FinishOnDismissListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.activity.finish();
    }
}
