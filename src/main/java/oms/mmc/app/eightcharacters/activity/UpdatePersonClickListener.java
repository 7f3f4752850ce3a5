/*
 * Handles a click in a dialog shown over the main activity: it tracks the click, shows a short
 * toast, opens UpdatePersonActivity and dismisses the dialog.
 */
package oms.mmc.app.eightcharacters.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;

class UpdatePersonClickListener implements View.OnClickListener {
    final BaZiMainActivity activity;
    final AlertDialog dialog;

    UpdatePersonClickListener(BaZiMainActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        Toast.makeText(activity, R.string.bazi_all_order_tip8,
                Toast.LENGTH_SHORT).show();
        activity.startActivity(new Intent(activity, UpdatePersonActivity.class));
        // Dismissing here means the dialog is no longer over the main activity when the user comes
        // back from UpdatePersonActivity.
        dialog.dismiss();
    }
}
