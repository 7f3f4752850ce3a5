package com.talvavan.pay.wx;

import android.content.Intent;
import android.os.Bundle;

import com.talvavan.pay.PayClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import oms.mmc.app.BaseActivity;
import oms.mmc.util.PreferenceUtils;

public class WXPayActivity extends BaseActivity implements IWXAPIEventHandler {
    protected IWXAPI wxApi;
    private OnWXPayEntryaCallBack payCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-display theme has to be set before super.onCreate so this activity never draws a
        // window of its own.
        this.setTheme(android.R.style.Theme_NoDisplay);
        super.onCreate(savedInstanceState);

        // This is null when nothing is registered or the registering activity is already
        // finishing.
        payCallBack = WXPayCallbackManager.getInstance().getActiveCallBack();
        String wxAppId = (String) PreferenceUtils.getValue(getActivity(), "talvavan_pay_wx_app_id", "");
        wxApi = PayClient.createWxApi(getActivity(), wxAppId, false, true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this one and not the first
        // launch intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

}
