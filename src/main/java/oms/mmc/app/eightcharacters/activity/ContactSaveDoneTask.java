/*
 * Last step of a contact import. It is posted after the list update, so notifyDataSetChanged sees
 * the contacts already added and sorted. It then calls i() on refreshLayout, signals UserTools
 * that persons changed, and shows a success toast.
 */
package oms.mmc.app.eightcharacters.activity;

import android.widget.Toast;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.tools.UserTools;

class ContactSaveDoneTask implements Runnable {
    final ContactImportTask importTask;
    ContactSaveDoneTask(ContactImportTask importTask) { this.importTask = importTask; }
    @Override public void run() {
        importTask.callback.activity.adapter.notifyDataSetChanged();
        importTask.callback.activity.refreshLayout.i();
        UserTools.notifyPersonsChanged();
        Toast.makeText(importTask.callback.activity.appContext, R.string.bazi_obtain_contact_success, Toast.LENGTH_SHORT).show();
    }
}
