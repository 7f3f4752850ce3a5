/*
 * Hosts the payment screen: it inflates a top bar and adds a PayFragment built from the launching
 * Intent's extras. Back presses show a confirmation dialog unless allowBackPress is set. The
 * dialog's buttons get this activity so they can report the user's choice, and trackGoBack does
 * the reporting. Activity results and restarts are forwarded to the fragment.
 */
package com.talvavan.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import oms.mmc.app.fragment.BaseFragmentActivity;
import oms.mmc.tools.UmengUtils;
import oms.mmc.widget.MMCTopBarView;

public class PayActivity extends BaseFragmentActivity {
    protected MMCTopBarView topBar;
    protected PayFragment payFragment;
    protected boolean allowBackPress = false;

    /**
     * Records the answer to the leave prompt, 确定 for confirm and 取消 for cancel, with both the
     * Umeng helper and PayTracker under the same event name.
     */
    final void trackGoBack(boolean confirm) {
        String text = confirm ? "确定" : "取消";//统计数据
        UmengUtils.trackEventWithValue(this.getActivity(), "V3_Pay_GoBack", text);
        PayTracker.trackPayModule("V3_Pay_GoBack", text);
    }

    private void showExitConfirm() {
        // The dialog ignores back and outside taps, so its buttons and close icon are the only way
        // out; both button listeners are handed the dialog.
        final PayConfirmDialog confirmDialog = new PayConfirmDialog(getActivity());
        confirmDialog.setContentText(R.string.pay_user_cancel_tip);
        confirmDialog.setSureClickListener(new PaidConfirmListener(this, confirmDialog));
        confirmDialog.setCancelClickListener(new PayCancelListener(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * Leaving out the super call keeps the framework from saving view and fragment state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //no op
    }

    private void initTopBar() {
        topBar.getLeftButton().setOnClickListener(new BackClickListener(this));
        TextView textView = topBar.getTopTextView();
        textView.setText(R.string.pay_activity_title);
        topBar.getRightButton().setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the fragment, whatever its request code.
        payFragment.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        if (allowBackPress) {
            super.onBackPressed();
        } else {
            showExitConfirm();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_main_activity);
        topBar = (MMCTopBarView) findViewById(R.id.pay_top_bar);

        PayTracker.trackActivityStart(this.getActivity());

        initTopBar();

        final Bundle extras = getIntent().getExtras();

        // The fragment receives the Intent's extras as its arguments; with no extras the arguments
        // are null.
        payFragment = (PayFragment) Fragment.instantiate(getActivity(), PayFragment.class.getName(), extras);
        addFragment(R.id.pay_container, payFragment);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        payFragment.onRestart();
    }
}
