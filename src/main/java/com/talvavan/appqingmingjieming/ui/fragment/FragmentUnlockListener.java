/*
 * Unlock callback for BabyPayFragment whose refreshView and onFail both do nothing, so neither
 * state changes nor failures reach the fragment.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;

class FragmentUnlockListener implements NameV3PayHelper.UnlockCallBack {

    final BabyPayFragment owner;

    FragmentUnlockListener(BabyPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void refreshView(String state) {
        // 刷新回调
    }

    @Override
    public void onFail() {
    }
}
