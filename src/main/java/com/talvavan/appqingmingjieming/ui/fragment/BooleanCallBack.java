/*
 * Callback for NameMainSettingMenuFragment that unboxes the received Boolean and discards it; a
 * null value throws NullPointerException there.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.pay.OnDataCallBack;

class BooleanCallBack implements OnDataCallBack<Boolean> {

    final NameMainSettingMenuFragment fragment;

    BooleanCallBack(NameMainSettingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(Boolean data) {
        data.booleanValue();
    }
}
