/*
 * Hosts the coupon list under a top bar whose left button goes back and whose right button is
 * hidden. A CouponListFragment is placed in pay_container, and that fragment finishes this
 * activity with the chosen coupon as the result.
 */
package com.talvavan.pay.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talvavan.pay.R;

import oms.mmc.app.fragment.BaseFragmentActivity;
import oms.mmc.widget.MMCTopBarView;

public class PayCouponActivity extends BaseFragmentActivity {
    protected MMCTopBarView topBar;
    protected CouponListFragment couponFragment;

    private void initTopBar() {
        this.topBar.getLeftButton().setOnClickListener(new BackClickListener(this));
        this.topBar.getTopTextView().setText(R.string.pay_activity_coupon_title);
        this.topBar.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.pay_main_activity);

        this.topBar = findViewById(R.id.pay_top_bar);
        this.initTopBar();

        // The intent extras become the fragment arguments unchanged. This is how readArguments
        // finds com_velviria_pay_intent_params, KEY_CURRENCY and KEY_PRICE.
        Bundle args = this.getIntent().getExtras();
        String fragmentName = CouponListFragment.class.getName();
        // instantiate attaches args as the fragment's arguments, and readArguments reads them in
        // the fragment's onCreate.
        this.couponFragment = (CouponListFragment) Fragment.instantiate(this.getActivity(), fragmentName, args);
        int containerId = R.id.pay_container;
        this.addFragment(containerId, this.couponFragment);
    }
}
