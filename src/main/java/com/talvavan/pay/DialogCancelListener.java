/*
 * Click handler that tracks the click and closes the fragment's fail dialog.
 */
package com.talvavan.pay;

import android.view.View;

import analytics.ClickTracker;

class DialogCancelListener implements View.OnClickListener{

    final PayFragment fragment;

    DialogCancelListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        fragment.failDialog.dismiss();
    }

}
