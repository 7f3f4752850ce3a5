/*
 * Accept-button handler for the permission prompt: it records the click, closes the dialog and
 * asks the manager's activity for READ_PHONE_STATE under PayFragment.permissionRequestCode, so the
 * answer reaches that activity's permission result callback with that code.
 */
package oms.mmc.pay.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import analytics.ClickTracker;
import oms.mmc.pay.PayFragment;

class PermissionClickListener implements DialogInterface.OnClickListener {
    final PayDialogManager manager;

    PermissionClickListener(PayDialogManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        dialog.dismiss();
        ActivityCompat.requestPermissions(manager.activity,
                new String[]{Manifest.permission.READ_PHONE_STATE},
                PayFragment.permissionRequestCode);
    }
}
