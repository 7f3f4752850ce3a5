/*
 * Receives unlock results from NameV3PayHelper for NamePayFragment2; both refreshView and onFail
 * return without using them.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;

class PayUnlockCallback2 implements NameV3PayHelper.UnlockCallBack {
    final NamePayFragment2 owner;

    PayUnlockCallback2(NamePayFragment2 namePayFragment2) {
        this.owner = namePayFragment2;
    }

    @Override
    public void refreshView(String s) {
    }

    @Override
    public void onFail() {

    }
}
