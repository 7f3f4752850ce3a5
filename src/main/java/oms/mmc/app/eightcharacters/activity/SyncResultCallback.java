/*
 * Finishes the login sync started by LoginStateListener. Either result closes the loading dialog
 * if it exists and is showing, and only a successful sync also asks the activity for a delayed
 * refresh.
 */
package oms.mmc.app.eightcharacters.activity;

import oms.mmc.app.eightcharacters.net.base.ContactResultListener;

class SyncResultCallback implements ContactResultListener.SyncUserResultListener {
    final LoginStateListener parent;

    SyncResultCallback(LoginStateListener parent) {
        this.parent = parent;
    }

    @Override
    public void onError() {
        if (parent.activity.loadingDialog != null && parent.activity.loadingDialog.isShowing()) {
            parent.activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onSyncResultListener() {
        if (parent.activity.loadingDialog != null && parent.activity.loadingDialog.isShowing()) {
            parent.activity.loadingDialog.dismiss();
        }
        parent.activity.delayRefresh();
    }
}
