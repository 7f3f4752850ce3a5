/*
 * Lists the user's coupons in a pull-to-refresh list and returns the chosen one to the hosting
 * activity. onCreate reads the arguments. onViewCreated binds the views, starts the first load,
 * then builds the adapter and listeners. Results arrive through CouponDataCallback, which writes
 * adapter, refreshLayout and lastRefreshTime directly. A tap goes through CouponItemClickListener
 * to finishWithResult. Requests carry TAG so that onDestroy can cancel them.
 */
package com.talvavan.pay.coupon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.R;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.net.GsonHelper;
import com.talvavan.pay.net.PayApi;
import com.talvavan.pay.refresh.RefreshLayout;
import com.lzy.okgo.OkGo;

import java.text.DecimalFormat;

import oms.mmc.app.fragment.BaseSupportFragment;

public class CouponListFragment extends BaseSupportFragment implements SwipeRefreshLayout.OnRefreshListener {
    protected static final String TAG = "f";

    protected LoadStateView loadStateView;
    protected RefreshLayout refreshLayout;
    protected ListView listView;

    protected CouponAdapter adapter;
    protected PayParams payParams;

    protected String currency;
    /**
     * Drops trailing zeros and keeps at most two decimals, so 12.50 shows as 12.5 and 12 as 12.
     */
    protected DecimalFormat format = new DecimalFormat("0.##");
    /**
     * The order price from KEY_PRICE; any coupon whose scope amount exceeds it is refused on tap.
     */
    protected Float price = 0.0f;

    /**
     * Time of the last non-empty load; starting at 0 lets the first pull always load.
     */
    protected long lastRefreshTime = 0;

    protected void initViews(View view) {
        this.loadStateView = view.findViewById(R.id.pay_coupon_list_wait);
        this.loadStateView.setEmptyContent(R.string.pay_coupon_none, R.drawable.pay_coupon_empty);
        this.refreshLayout = view.findViewById(R.id.pay_coupon_list_refresh);
        this.listView = view.findViewById(R.id.pay_coupon_list_view);
    }

    /**
     * The price argument is the payable amount after the coupon, not the original price. The model
     * travels as JSON so that the caller can read all its fields.
     */
    protected void finishWithResult(String couponId, String couponCode, String couponTitle, float price, CouponModel model) {
        Intent intent = new Intent();
        intent.putExtra("KEY_COUPON_ID", couponId);
        intent.putExtra("KEY_COUPON_CODE", couponCode);
        intent.putExtra("KEY_COUPON_TITLE", couponTitle);
        intent.putExtra("KEY_PRICE", price);
        intent.putExtra("KEY_MODEL", GsonHelper.toJson(model));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    protected void loadCoupons(boolean isRefresh) {
        // Pull-to-refresh loads keep the current list and spinner instead of switching to the
        // waiting state.
        if (!isRefresh)
            this.showLoadState(1);

        // Coupons belong to a user: without one there are none to list.
        if (payParams == null || payParams.getUserId() == null) {
            this.showLoadState(3);
            return;
        }

        String userId = payParams.getUserId();
        // The lingji user id is used when it is set; an empty one falls back to userId.
        String lingjiUserId = TextUtils.isEmpty(payParams.getLingjiUserId()) ? userId : payParams.getLingjiUserId();
        PayApi.loadCoupons(this.getActivity(), TAG, lingjiUserId, payParams.getCouponAppId(), payParams.getCouponRule(), payParams.getCouponExtend(), payParams.getCouponExtend2(), new CouponDataCallback(this));
    }

    protected void showLoadState(int state) {
        LoadStateView.switchState(this.refreshLayout, this.loadStateView, state, new RetryClickListener(this));
    }

    protected void initList() {
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeColors(0xE61E23, 0xC03000, 0xE84E40, 0xF69998);
        this.adapter = new CouponAdapter(format, currency);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    protected void readArguments() {
        Bundle args = this.getArguments();
        payParams = ((PayParams) args.getSerializable("com_velviria_pay_intent_params"));
        currency = args.getString("KEY_CURRENCY");
        // A missing float key yields 0, so without KEY_PRICE every coupon with a positive minimum
        // spend is refused on tap.
        price = args.getFloat("KEY_PRICE");
        if (null == payParams) {
            // Calling finish does not stop the fragment's own setup; loadCoupons later shows state
            // 3 for the null payParams.
            this.getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_coupon_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any coupon request still pending under the tag that loadCoupons passed.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public void onRefresh() {
        // A pull made within 60 seconds of the last non-empty load only stops the spinner and
        // sends no request.
        if (System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
            this.refreshLayout.setRefreshing(true);
            this.loadCoupons(true);
        } else {
            this.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        this.initViews(view);
        // The load starts before initList creates the adapter that CouponDataCallback reads, so
        // initList has to stay in this same call.
        this.loadCoupons(false);
        this.initList();
    }

}
