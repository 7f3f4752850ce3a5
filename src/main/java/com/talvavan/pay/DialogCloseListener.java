/*
 * Click handler that tracks the click and closes the fragment's cancel dialog.
 */
package com.talvavan.pay;

import android.view.View;

import analytics.ClickTracker;

class DialogCloseListener implements View.OnClickListener{

    final PayFragment fragment;

    DialogCloseListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        fragment.cancelDialog.dismiss();
    }

}
