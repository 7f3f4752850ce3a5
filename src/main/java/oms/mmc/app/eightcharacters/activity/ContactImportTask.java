package oms.mmc.app.eightcharacters.activity;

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
        this.callback.activity.contacts.addAll(this.callback.activity.queryContacts());
        this.callback.activity.sortContacts();
        this.callback.activity.mHandler.post(new ContactSaveDoneTask(this));
    }
}
