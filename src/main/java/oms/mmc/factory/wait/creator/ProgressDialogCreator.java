/*
 * Supplies BaseWaitView with a ProgressWaitDialog as its dialog type, creating a new one for the
 * given Activity on each call.
 */
package oms.mmc.factory.wait.creator;

import android.app.Activity;

import oms.mmc.factory.wait.BaseWaitView;
import oms.mmc.factory.wait.progress.ProgressWaitDialog;

/**
 * 默认系统Progress等待框
 */
public class ProgressDialogCreator extends BaseWaitView<ProgressWaitDialog> {

    @Override
    public ProgressWaitDialog onCreateDialog(Activity activity, CharSequence message) {
        ProgressWaitDialog dialog = new ProgressWaitDialog(activity);
        // A null message leaves the dialog's default text unchanged.
        if (message != null) {
            dialog.setMessage(message);
        }
        return dialog;
    }
}
