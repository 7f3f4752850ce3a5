/*
 * Reacts to a permission result for the AvatarUtil it holds. A denial only shows a toast over
 * util.activity. A grant calls onSourceSelected, the same step the dialog listener takes directly
 * below API 23.
 */
package com.velviria.talvavan.login.helper;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;

import oms.mmc.permissionshelper.PermissionsListener;

class AvatarPermissionListener implements PermissionsListener {
    final AvatarUtil util;

    AvatarPermissionListener(AvatarUtil util) {
        this.util = util;
    }

    @Override
    public void onDenied(String[] permissions) {
        ToastHelper.getInstance().showToast(util.activity, R.string.talvavan_profile_change_permission_text);
    }

    @Override
    public void onGranted() {
        util.onSourceSelected();
    }
}
