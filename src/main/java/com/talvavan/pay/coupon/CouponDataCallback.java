/*
 * Applies a coupon load result to the fragment: stops the refresh spinner, then either picks a
 * load state or fills the adapter.
 */
package com.talvavan.pay.coupon;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.CouponModel;

import java.util.List;

class CouponDataCallback implements OnDataCallBack<List<CouponModel>> {
    final CouponListFragment fragment;

    CouponDataCallback(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(List<CouponModel> couponModels) {
        fragment.refreshLayout.setRefreshing(false);
        // A null or empty result never clears coupons already on screen. With none shown, null
        // gives state 2 and empty gives state 3, the state loadCoupons also uses when there is no
        // user.
        if (couponModels == null) {
            if (fragment.adapter.getCount() > 0)
                return;
            fragment.showLoadState(2);
            return;
        } else if (!couponModels.isEmpty()) {
            // Only a non-empty result stamps lastRefreshTime, which onRefresh uses to skip pulls
            // made within 60 seconds.
            fragment.lastRefreshTime = System.currentTimeMillis();
            fragment.showLoadState(4);
            fragment.adapter.setCoupons(couponModels);
            return;
        } else {
            if (fragment.adapter.getCount() > 0)
                return;
        }
        fragment.showLoadState(3);
    }
}
