/*
 * Unlock callback for NamePayPackageDialogFragment whose refreshView and onFail both do nothing,
 * so unlock state changes and failures are ignored.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;

class NameV3UnlockListener implements NameV3PayHelper.UnlockCallBack {

    final NamePayPackageDialogFragment fragment;

    NameV3UnlockListener(NamePayPackageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refreshView(String state) {
    }

    @Override
    public void onFail() {
    }
}
