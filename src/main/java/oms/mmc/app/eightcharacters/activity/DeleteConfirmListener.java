/*
 * Confirmation handler for BaZiDeletePersonDialog: on confirm it asks the activity's contact
 * service to delete this contact by id. It hands itself to DeleteContactCallback, which reads the
 * activity, wrapper and list position from it.
 */
package oms.mmc.app.eightcharacters.activity;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.dialog.BaZiDeletePersonDialog;

class DeleteConfirmListener implements BaZiDeletePersonDialog.BaZiDeletePersonListener {
    final UpdatePersonActivity activity;
    final ContactWrapper wrapper;
    final int position;

    DeleteConfirmListener(UpdatePersonActivity activity, ContactWrapper wrapper, int position) {
        this.activity = activity;
        this.wrapper = wrapper;
        this.position = position;
    }

    @Override
    public void onClickDelete() {
        activity.contactService.deleteContact(wrapper.getContactId(), new DeleteContactCallback(this));
    }
}
