/*
 * Handles the add-person save button: records the click for analytics, then asks the fragment to
 * validate the form and create the contact.
 */
package oms.mmc.app.eightcharacters.scroll;

import android.view.View;

import analytics.ClickTracker;

class AddPersonClickListener implements View.OnClickListener {
    final PersonInfoFragment fragment;

    AddPersonClickListener(PersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onViewClick(v);
        fragment.addPerson();
    }
}
