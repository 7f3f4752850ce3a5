/*
 * Shows a non-cancelable dialog whose content is the loading layout, so the caller must dismiss
 * it.
 */
package com.talvavan.pay;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

public class PayLoadingDialog extends PayDialog {
    public PayLoadingDialog(Activity context) {
        super(context);
        initViews();
    }

    private void initViews() {
        final View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.pay_dialog_loading, null);
        setContentView(loadingView);
        setCancelable(false);

    }


}
