/*
 * Modal privacy-policy prompt that cannot be dismissed with back or an outside tap. Only its
 * buttons act. One opens the policy page in a browser and leaves the dialog open. Cancel and agree
 * each store a boolean under AGREE_POLICY_KEY in shared preferences and close the dialog.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import analytics.ClickTracker;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseDialogFragment;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;

import oms.mmc.util.MMCUtil;

public class PrivacyPolicyDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Tag used by showPolicyDialog when adding the fragment; a lookup by tag must use this same
     * string.
     */
    public static String FRAGMENT_TAG = "com.talvavan.appqingmingjieming.ui.dialog.B";
    /**
     * Preference key; holds false after cancel and true after agree, and is not written when the
     * dialog is only viewed.
     */
    public static String AGREE_POLICY_KEY = "isAgreePolicy";

    /**
     * Returns null when activity is null; otherwise instantiates the fragment and shows it under
     * FRAGMENT_TAG.
     */
    public static PrivacyPolicyDialogFragment showPolicyDialog(FragmentActivity activity) {
        if (activity == null) {
            return null;
        }
        PrivacyPolicyDialogFragment instantiate = (PrivacyPolicyDialogFragment) Fragment.instantiate(activity,
                PrivacyPolicyDialogFragment.class.getName());
        instantiate.show(activity.getSupportFragmentManager(), FRAGMENT_TAG);
        return instantiate;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_privacy_dialog_fragment;
    }

    @Override
    protected void initViews() {
        findView(R.id.policy_look1).setOnClickListener(this);
        findView(R.id.policy_cancel).setOnClickListener(this);
        findView(R.id.policy_agree).setOnClickListener(this);
        // Both flags are needed: setCancelable blocks the back key and setCanceledOnTouchOutside
        // blocks outside taps, leaving only the buttons to close it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected boolean needsFullWidth() {
        return false;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (v.getId() == R.id.policy_look1) {
            // Opens the policy page without dismissing, so the user returns to the same prompt.
            MMCUtil.openBrowser(getActivity(), "http://protocol.example/privacy.html");
        } else if (v.getId() == R.id.policy_cancel) {
            SharedPreferencesUtils.put(getActivity(), AGREE_POLICY_KEY, false);
            dismiss();
        } else if (v.getId() == R.id.policy_agree) {
            SharedPreferencesUtils.put(getActivity(), AGREE_POLICY_KEY, true);
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A null background drops the default dialog window frame so only the layout is drawn.
            window.setBackgroundDrawable(null);
        }
    }
}
