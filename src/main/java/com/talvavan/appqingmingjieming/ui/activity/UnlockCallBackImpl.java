/*
 * Implements NameV3PayHelper.UnlockCallBack for the activity; onFail has an empty body, and
 * refreshView only compares the unlocked name with a fixed string, so neither callback changes the
 * activity's state.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;

class UnlockCallBackImpl implements NameV3PayHelper.UnlockCallBack {
        final NameXiNaoActivity activity;

        UnlockCallBackImpl(NameXiNaoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFail() {

        }

        @Override
        public void refreshView(String unlockName) {
            "\u5929\u964d\u5409\u540d".equals(unlockName);
        }
    }
