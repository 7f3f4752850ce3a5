/*
 * Builds and shows the pay screens' dialogs on one activity: a progress dialog, a reusable retry
 * dialog, a permission prompt and a reusable failure dialog. Button handlers in this package reach
 * back into its package-private activity and retryDialog fields to close dialogs, finish the
 * activity or request a permission.
 */
package oms.mmc.pay.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Button;

import oms.mmc.R;

public class PayDialogManager {

    /** 错误提示的Dialog */
    protected Dialog failDialog;

    Activity activity;
    AlertDialog retryDialog;

    public PayDialogManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the dialog at once and returns it; the manager keeps no reference, so the caller must
     * hold it and later pass it to dismissProgressDialog.
     */
    public ProgressDialog createProgressDialog(int resId) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setCancelable(true);
        dialog.setMessage(activity.getString(resId));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    public void dismissFailDialog() {
        if (null != failDialog && failDialog.isShowing()) {
            failDialog.dismiss();
        }
    }

    public void dismissProgressDialog(ProgressDialog progressDialog) {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showRetryDialog(final OnClickListener listener) {
        // Built only on the first call, so the listener passed then stays bound to the confirm
        // button and listeners passed on later calls are ignored.
        if (null == retryDialog) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.com_velviria_pay_retry_message);

            builder.setPositiveButton(R.string.com_velviria_pay_confirm, new ConfirmClickListener(this, listener));
            builder.setNegativeButton(R.string.com_velviria_pay_cancel, new CancelClickListener(this));
            retryDialog = builder.create();
        }

        retryDialog.show();
    }

    public void showPermissionDialog() {
        // A new prompt is built on every call; accepting asks for the phone-state permission, and
        // declining only closes the prompt.
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.com_velviria_pay_tips);
        builder.setMessage(R.string.com_velviria_pay_persmission_read_phone_state);
        builder.setNegativeButton(R.string.com_velviria_pay_persmission_din, new DismissClickListener(this));
        builder.setPositiveButton(R.string.com_velviria_pay_persmission_acc, new PermissionClickListener(this));
        android.support.v7.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void showFailDialog() {
        // Created once and reused on later calls; its retry button only closes this dialog.
        if (null == failDialog) {
            failDialog = new Dialog(activity, R.style.COM_MMCPay_Fail_Dialog_Style);
            failDialog.setContentView(R.layout.com_velviria_pay_fail_dialog);
            Button retryButton = (Button) failDialog.findViewById(R.id.com_velviria_pay_button_retry);
            retryButton.setOnClickListener(new RetryClickListener(this));
        }

        if (!failDialog.isShowing()) {
            failDialog.show();
        }
    }

    public interface OnClickListener {
        public void onClick();
    }
}
