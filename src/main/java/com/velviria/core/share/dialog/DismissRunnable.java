/*
 * Performs the actual close queued after the slide-out; any exception thrown while closing is
 * caught and logged rather than propagated.
 */
package com.velviria.core.share.dialog;

import android.util.Log;

class DismissRunnable implements Runnable {
    final DismissAnimationListener listener;

    DismissRunnable(DismissAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.dialog.dismissDialog();
        } catch (Exception e) {
            Log.e(BottomSheetDialog.TAG, "BrowserActionDialog ::: dismiss error\n" + Log.getStackTraceString(e));
        }
    }
}
