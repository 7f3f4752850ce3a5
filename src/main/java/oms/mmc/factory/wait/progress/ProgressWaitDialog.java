/*
 * ProgressDialog that satisfies IEditableDialog by resolving message resource ids to strings
 * through the dialog context's resources.
 */
package oms.mmc.factory.wait.progress;

import android.app.ProgressDialog;
import android.content.Context;

import oms.mmc.factory.wait.inter.IEditableDialog;

public class ProgressWaitDialog extends ProgressDialog implements IEditableDialog {
    public ProgressWaitDialog(Context context) {
        super(context);
    }

    @Override
    public void setMessage(int resId) {
        super.setMessage(getContext().getResources().getString(resId));
    }
}
