/*
 * Confirms a choice in an order dialog. After tracking the click it attaches the moduleHelper,
 * stores the checked button's label in activity.tempText, and opens the module that matches the
 * checked id for activity.contact, or shows a toast. It then dismisses the dialog and logs one of
 * two analytics events.
 */
package oms.mmc.app.eightcharacters.activity;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.urls.WebLauncher;
import oms.mmc.app.eightcharacters.view.MultiLineRadioGroup;

class OrderConfirmListener implements View.OnClickListener {
    final BaZiMainActivity activity;
    final MultiLineRadioGroup group;
    final AlertDialog dialog;
    /**
     * Decides which analytics event the click logs at the end of onClick.
     */
    final String text;

    OrderConfirmListener(BaZiMainActivity activity, MultiLineRadioGroup mlrg, AlertDialog dialog, String text) {
        this.activity = activity;
        this.group = mlrg;
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        // attach runs before any open call, so the helper is bound to this activity when a module
        // is opened.
        activity.moduleHelper.attach(activity);
        int checkedId = group.getCheckedRadioButtonId();
        // The label is read only when a checked button's view is found inside the group.
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        if (radioButton != null) {
            activity.tempText = radioButton.getText().toString();
        }
        // 根据情况处理.
        if (checkedId == R.id.radio_quanpan) {
            activity.moduleHelper.openQuanpan(activity.contact);

        } else if (checkedId == R.id.radio_fourSelect) {
            activity.moduleHelper.openFourSelect(activity.contact);
        } else if (checkedId == R.id.radio_mgss) {
            activity.moduleHelper.openMgss(activity.contact);
        } else if (checkedId == R.id.radio_lndy) {
            activity.moduleHelper.openLndy(activity.contact);
        } else {
            // Any id other than the four handled ones ends here, including one that matches no
            // button: no module opens, and only a short toast appears.
            Toast.makeText(activity, R.string.bazi_all_order_tip7,
                    Toast.LENGTH_SHORT).show();
        }
        // The dialog is dismissed on every path through the branches above, including the toast
        // branch.
        dialog.dismiss();
        String umeng_event = WebLauncher.benefitViewClick;
        // A null or zero-length text keeps benefitViewClick; any other text switches to
        // benefitPriceViewClick.
        if (!TextUtils.isEmpty(text)) {
            umeng_event = WebLauncher.benefitPriceViewClick;
        }
        MobclickAgent.onEvent(BaseApplication.getAppInstance(), umeng_event);
    }
}
