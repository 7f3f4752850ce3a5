/*
 * Shows a single-button install prompt over its host activity. The back or home key, the button
 * and any dismissal all end by finishing that activity.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.app.Activity;

import oms.mmc.plug.widget.modul.R;

public class InstallDialog extends TranslucentDialog {
    Activity activity;

    public InstallDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.alc_wdt_install_shuli);
        // Outside taps are ignored, so the dialog closes only through the keys or the button.
        setCanceledOnTouchOutside(false);
        setOnKeyListener(new BackKeyListener(this));

        findViewById(R.id.alc_install_shuli_btn).setOnClickListener(new InstallClickListener(this));

        setOnDismissListener(new InstallDismissListener(this));
    }
}
