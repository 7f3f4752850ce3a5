/*
 * Handles the positive button of the push dialog opened by YunChengPageChangeListener. It records
 * the click, then turns local push on through AppPreferences.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.content.DialogInterface;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.tools.AppPreferences;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final YunChengPageChangeListener pageChangeListener;

    ConfirmDialogListener(YunChengPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
        // The context is reached through the page listener's fragment, so this listener only works
        // while that fragment is attached.
        AppPreferences.setLocalPushEnabled(pageChangeListener.fragment.context, true);
    }
}
