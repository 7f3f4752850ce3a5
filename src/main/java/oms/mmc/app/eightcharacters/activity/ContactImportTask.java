/*
 * Runs on the activity's executor. It saves the fetched contacts, reads them back, and then
 * returns the results through mHandler. Posting twice to the same handler keeps the order: the
 * list is filled and sorted before ContactSaveDoneTask refreshes the adapter.
 */
package oms.mmc.app.eightcharacters.activity;

import java.util.Collection;
import java.util.List;

class ContactImportTask implements Runnable {
    final ContactObtainCallback callback;
    final List contacts;
    ContactImportTask(ContactObtainCallback callback, List contacts) {
        this.callback = callback;
        this.contacts = contacts;
    }
    @Override public void run() {
        this.callback.activity.saveContacts(this.contacts);
        final Collection queried = this.callback.activity.queryContacts();
        this.callback.activity.mHandler.post(new Runnable() {
            @Override public void run() {
                callback.activity.contacts.addAll(queried);
                callback.activity.sortContacts();
            }
        });
        this.callback.activity.mHandler.post(new ContactSaveDoneTask(this));
    }
}
