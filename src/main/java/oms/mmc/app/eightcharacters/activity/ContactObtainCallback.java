/*
 * Handles the result of a remote contact fetch for UpdatePersonActivity. On success it clears the
 * activity's contact list and hands the new contacts to a ContactImportTask on the activity's
 * executor. The error, empty and fresh-login results show a toast or the login dialog, and each
 * calls i() on refreshLayout.
 */
package oms.mmc.app.eightcharacters.activity;

import android.widget.Toast;

import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.bean.ObtainContactBean;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;

class ContactObtainCallback implements ContactResultListener.ObtainResultListener {
    final UpdatePersonActivity activity;
    ContactObtainCallback(UpdatePersonActivity activity) { this.activity = activity; }

    @Override
    public void onObtainResultSuccess(ObtainContactBean result) {
        // The old list is cleared even when the result has no contacts, so a null or empty result
        // leaves the list empty.
        if (!activity.contacts.isEmpty()) {
            activity.contacts.clear();
        }

        List tmpList = result.getContacts();
        if (tmpList != null) {
            if (!tmpList.isEmpty()) {
                // 在后台线程保存并重新加载联系人
                if (activity.executor == null || activity.executor.isShutdown()) {
                    // A null or shut-down executor cannot take the task, so the import ends here
                    // with a failure toast and the list stays cleared.
                    Toast.makeText(activity.appContext, R.string.bazi_obtain_contact_fail2, 0).show();
                    return;
                }
                activity.executor.execute(new ContactImportTask(this, tmpList));
            }
        }
    }

    @Override
    public void onError() {
        Toast.makeText(activity.appContext, R.string.bazi_obtain_contact_fail, 0).show();
        activity.refreshLayout.i();
    }

    @Override
    public void onEmpty() {
        Toast.makeText(activity.appContext, R.string.bazi_obtain_contact_empty, 0).show();
        activity.refreshLayout.i();
    }

    @Override
    public void onFreshLogin() {
        activity.refreshLayout.i();
        activity.showLoginTipDialog();
    }
}
