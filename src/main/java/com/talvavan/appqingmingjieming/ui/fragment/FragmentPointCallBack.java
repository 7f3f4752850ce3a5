/*
 * Stores the received pay point on BabyPayFragment and sets the info loading state to 4, or to 2
 * when none arrived, unless the fragment is detached.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayPointModel;

class FragmentPointCallBack implements OnDataCallBack<PayPointModel> {

    final BabyPayFragment owner;

    FragmentPointCallBack(BabyPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCallBack(PayPointModel result) {
        if (!owner.isAdded()) return;
        // state 4 when the pay point arrived, 2 when it did not
        if (result != null) {
            // A null result keeps the earlier payPoint.
            owner.payPoint = result;
            owner.showInfoLoading(4);
        } else {
            owner.showInfoLoading(2);
        }
    }
}
