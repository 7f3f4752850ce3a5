/*
 * Applies a country picked from the old-phone popup list to PhoneBindFragment. The chosen position
 * sets countryIndex, the dialing code and the area button's label, and then the popup closes.
 */
package com.velviria.talvavan.login.account;

import android.view.View;
import android.widget.AdapterView;

import analytics.ClickTracker;

//PhoneBindFragment的内部监听
class CountryItemClickListener implements AdapterView.OnItemClickListener {
    final PhoneBindFragment phoneFragment;

    CountryItemClickListener(PhoneBindFragment phoneFragment) {
        this.phoneFragment = phoneFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ClickTracker.track(adapterView, view, position);
        // Position 0 is later read as the China area by the old-phone check, and that check then
        // skips the "00" prefix.
        this.phoneFragment.countryIndex = position;
        this.phoneFragment.areaCode = this.phoneFragment.countryCodes[position];
        this.phoneFragment.areaButton2.setText(this.phoneFragment.countryShowNames[position]);
        this.phoneFragment.countryPopup2.dismiss();
    }
}
