/*
 * Closes the given BabyMainDialog after logging the click; it behaves the same as
 * DismissOnClickListener.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class CloseOnClickListener implements View.OnClickListener {
    final BabyMainDialog dialog;

    CloseOnClickListener(BabyMainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        this.dialog.dismiss();
    }
}
