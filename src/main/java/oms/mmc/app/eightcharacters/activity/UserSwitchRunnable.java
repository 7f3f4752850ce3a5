/*
 * Makes the given contact the current one by saving its id as the default in AppPreferences and in
 * the activity. It then broadcasts the change, closes the loading dialog and schedules a delayed
 * load.
 */
package oms.mmc.app.eightcharacters.activity;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.UserTools;

class UserSwitchRunnable implements Runnable {
    final UpdatePersonActivity activity;
    final ContactWrapper wrapper;

    UserSwitchRunnable(UpdatePersonActivity activity, ContactWrapper wrapper) {
        this.activity = activity;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        AppPreferences.setDefaultContactId(wrapper.getContactId());
        activity.currentContactId = wrapper.getContactId();
        // Both ids are stored before the change notice, so the new id is already in place when
        // notifyUserChanged runs.
        UserTools.notifyUserChanged();
        activity.loadingDialog.dismiss();
        activity.scheduleDelayedLoad();
    }
}
