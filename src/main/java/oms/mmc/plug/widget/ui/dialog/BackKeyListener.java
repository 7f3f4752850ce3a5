/*
 * Closes the host activity when the install dialog gets a back or home key press, and reports that
 * key as handled; other keys are passed on unhandled.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final InstallDialog dialog;

    BackKeyListener(InstallDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first back event finishes the activity; auto-repeats from a held back key
            // fall through and return false.
            if (event.getRepeatCount() == 0) {
                this.dialog.activity.finish();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            this.dialog.activity.finish();
            return true;
        }
        return false;
    }
}
