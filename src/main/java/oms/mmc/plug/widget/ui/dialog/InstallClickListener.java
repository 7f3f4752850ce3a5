/*
 * Handles a tap on the install dialog's button: it logs the tap, closes the dialog and asks the
 * launcher to open the almanac.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.view.View;

import analytics.ClickTracker;
import oms.mmc.almanac.AlmanacLauncher;

class InstallClickListener implements View.OnClickListener {
    final InstallDialog dialog;

    InstallClickListener(InstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // Dismissing fires InstallDismissListener, which finishes the activity; openAlmanac is
        // still given that same activity afterwards.
        dialog.dismiss();
        AlmanacLauncher.getInstance(this.dialog.activity).openAlmanac(this.dialog.activity);
    }
}
