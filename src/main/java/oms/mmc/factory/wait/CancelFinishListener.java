/*
 * Cancel listener for a wait dialog. When the dialog is cancelled and was set up as not
 * cancelable, it finishes the given Activity.
 */
package oms.mmc.factory.wait;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 等待框被取消时，若不可取消则关闭Activity
 */
class CancelFinishListener implements DialogInterface.OnCancelListener {
    final BaseWaitView waitView;
    final boolean cancelable;
    final Activity activity;

    CancelFinishListener(BaseWaitView waitView, boolean cancelable, Activity activity) {
        this.waitView = waitView;
        this.cancelable = cancelable;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a non-cancelable dialog closes its Activity on cancel; a cancelable one leaves the
        // Activity open.
        if (!cancelable) {
            activity.finish();
        }
    }
}
