/*
 * Runnable that, when run, shows the wait view's dialog on the captured Activity with no message
 * and force set to true.
 */
package oms.mmc.factory.wait;

import android.app.Activity;

class ShowWaitRunnable implements Runnable {
    final BaseWaitView waitView;
    final Activity activity;

    ShowWaitRunnable(BaseWaitView waitView, Activity activity) {
        this.waitView = waitView;
        this.activity = activity;
    }

    @Override
    public void run() {
        waitView.showWaitDialog(activity, null, true);
    }
}
