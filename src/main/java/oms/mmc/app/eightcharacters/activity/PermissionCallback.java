/*
 * Receives the outcome of a permission request for the main activity. Both the granted and the
 * denied callback take no action.
 */
package oms.mmc.app.eightcharacters.activity;

import oms.mmc.permissionshelper.PermissionsListener;

class PermissionCallback implements PermissionsListener {
    final BaZiMainActivity activity;

    PermissionCallback(BaZiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(String[] permissions) {

    }

    @Override
    public void onGranted() {

    }
}
