/*
 * Handles a tap on a dialog item. It logs the click with ClickTracker and stores the tapped index
 * as the shared AvatarUtil's sourceType. On API 23 (M) and above it then calls requestPermission;
 * on older versions it goes straight to onSourceSelected.
 */
package com.velviria.talvavan.login.helper;

import android.content.DialogInterface;
import android.os.Build;

import analytics.ClickTracker;

class AvatarDialogClickListener implements DialogInterface.OnClickListener {
    final AvatarUtil util;

    AvatarDialogClickListener(AvatarUtil util) {
        this.util = util;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackClick(dialog, which);
        util.sourceType = which;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            util.requestPermission();
        } else {
            util.onSourceSelected();
        }
    }
}
