/*
 * Shows a fixed-layout dialog whose two buttons both just close it, each through its own listener
 * that logs the click before dismissing.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.Context;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseDialog;

public class BabyMainDialog extends BaseDialog {
    private Context context;

    public BabyMainDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.name_baby_main_dialog);
        findViewById(R.id.name_seesee).setOnClickListener(new DismissOnClickListener(this));
        findViewById(R.id.name_close).setOnClickListener(new CloseOnClickListener(this));
    }
}
