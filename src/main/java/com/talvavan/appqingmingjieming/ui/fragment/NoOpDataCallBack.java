/*
 * Data callback for NameMainSettingMenuFragment that ignores whatever it receives, including null.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.service.name.corename.DataCallBack;

class NoOpDataCallBack implements DataCallBack {

    final NameMainSettingMenuFragment fragment;

    NoOpDataCallBack(NameMainSettingMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void get(Object data) {
    }
}
