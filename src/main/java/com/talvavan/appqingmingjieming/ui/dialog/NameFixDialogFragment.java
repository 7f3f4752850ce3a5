/*
 * Full-width dialog fragment that collects a family name. show() builds it with an empty argument
 * bundle and attaches it to the activity's fragment manager. initViews looks up the views in
 * name_fragment_dialog_tips, and initData hands the submit button to NameFixConfirmListener.
 * Callers set a CallBackListener through the setter, and the getter hands it back out.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseDialogFragment;

/**
 * 信息有误dialog
 */

public class NameFixDialogFragment extends BaseDialogFragment {
    EditText familyNameEdit;
    private Button submitButton;
    private TextView titleText;
    private TextView nameTipText;
    private CallBackListener callBackListener;


    /**
     * When the activity is null this shows nothing and returns null; otherwise the returned
     * fragment has already been shown under the tag "NameFixDialogFragment".
     */
    public static NameFixDialogFragment show(FragmentActivity context) {
        if (null == context) {
            return null;
        }
        Bundle args = new Bundle();
        NameFixDialogFragment df = (NameFixDialogFragment) Fragment.instantiate(context, NameFixDialogFragment.class.getName(), args);
        df.show(context.getSupportFragmentManager(), "NameFixDialogFragment");
        return df;
    }

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_dialog_tips;
    }

    @Override
    protected void initViews() {

        submitButton = findView(R.id.btn_submit);
        titleText = findView(R.id.tv_title);
        familyNameEdit = findView(R.id.et_family_name);
        nameTipText = findView(R.id.nameTextview);
    }

    @Override
    protected boolean needsFullWidth() {
        return true;
    }

    @Override
    protected void initData() {
        submitButton.setOnClickListener(new NameFixConfirmListener(this));
    }

    /**
     * Returns null until setCallBackListener has been called.
     */
    public CallBackListener getCallBackListener() {
        return callBackListener;
    }

    public interface CallBackListener {
        void onGetFramilyName(String familyName);

        void onOpenDatePick();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears the shows-dialog flag once the dialog is dismissed, so the fragment stops acting
        // as a dialog host in later lifecycle steps.
        setShowsDialog(false);
    }
}
