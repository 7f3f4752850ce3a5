/*
 * Result handler for a user sync started from UpdatePersonActivity: success schedules the
 * activity's delayed refresh, and errors are ignored, with no dialog to close.
 */
package oms.mmc.app.eightcharacters.activity;

import oms.mmc.app.eightcharacters.net.base.ContactResultListener;

class SyncUserCallback implements ContactResultListener.SyncUserResultListener {
    final UpdatePersonActivity activity;

    SyncUserCallback(UpdatePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError() {
    }

    @Override
    public void onSyncResultListener() {
        activity.delayRefresh();
    }
}
