/*
 * Receives unlock results from NameV3PayHelper for a NamePayFragment; both the refresh and the
 * failure hooks take no action.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;

class PayUnlockCallback implements NameV3PayHelper.UnlockCallBack {
    final NamePayFragment fragment;

    PayUnlockCallback(NamePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refreshView(String s) {

    }

    @Override
    public void onFail() {

    }
}
