/*
 * Click handler that tracks the click and closes the fragment's cancel dialog.
 */
package com.talvavan.pay;

import android.view.View;

import analytics.ClickTracker;

class DialogDismissListener implements View.OnClickListener{

    final PayFragment fragment;

    DialogDismissListener(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        fragment.cancelDialog.dismiss();
    }

}
