/*
 * Click handler for the person-center app bar; it only reports the click to the click tracker and
 * starts no screen.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.view.View;

import analytics.ClickTracker;

class FragmentClickListener implements View.OnClickListener {
    final PersonCenterFragment owner;

    FragmentClickListener(PersonCenterFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
    }
}
