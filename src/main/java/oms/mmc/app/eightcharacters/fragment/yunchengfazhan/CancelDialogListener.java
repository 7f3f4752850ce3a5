/*
 * Handles the negative button of the push dialog that YunChengPageChangeListener opens, and only
 * records the click through ClickTracker.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.content.DialogInterface;

import analytics.ClickTracker;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final YunChengPageChangeListener pageChangeListener;

    CancelDialogListener(YunChengPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
    }
}
