/*
 * Handles taps on the order entry: records the click for analytics, then opens the order dialog on
 * the fragment's activity.
 */
package oms.mmc.app.eightcharacters.scroll;

import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.dialog.BaZiOrderDialog;

class ShowDialogClickListener implements View.OnClickListener {
    final PersonInfoFragment fragment;

    ShowDialogClickListener(PersonInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onViewClick(v);
        BaZiOrderDialog dialog = new BaZiOrderDialog(fragment.getActivity());
        dialog.show();

    }
}
