/*
 * Closes the given BabyMainDialog after logging the click; it behaves the same as
 * CloseOnClickListener.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.view.View;

import analytics.ClickTracker;

class DismissOnClickListener implements View.OnClickListener {
    final BabyMainDialog dialog;

    DismissOnClickListener(BabyMainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        this.dialog.dismiss();
    }
}
