/*
 * Confirming the dialog calls savePerson on the activity reached through the host callback;
 * cancelling does nothing.
 */
package oms.mmc.app.eightcharacters.activity;

import oms.mmc.app.eightcharacters.listener.OnDialogListener;

class UpdatePersonDialogListener implements OnDialogListener {

    final CreateContactCallback host;

    UpdatePersonDialogListener(CreateContactCallback host) {
        this.host = host;
    }

    @Override
    public void onSureListener() {
        host.activity.savePerson();
    }

    @Override
    public void onCancelListener() {

    }
}
