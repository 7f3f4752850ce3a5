/*
 * Invisible activity that receives WeChat SDK result intents. onCreate takes the callback from
 * WXPayCallbackManager, builds the API with the app id stored in preferences, and passes the
 * launch intent to handleIntent, which calls onReq or onResp on this activity. onNewIntent does
 * the same for later intents and reuses the callback taken in onCreate.
 */
package com.talvavan.pay.wx;

import android.content.Intent;
import android.os.Bundle;

import com.talvavan.pay.PayClient;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import oms.mmc.app.BaseActivity;
import oms.mmc.util.PreferenceUtils;

public class WXPayActivity extends BaseActivity implements IWXAPIEventHandler {
    protected IWXAPI wxApi;
    private OnWXPayEntryaCallBack payCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the no-display theme is in place when the window is
        // created.
        this.setTheme(android.R.style.Theme_NoDisplay);
        super.onCreate(savedInstanceState);

        // Null when nothing is registered or the registering activity is finishing; in that case
        // onResp only finishes.
        payCallBack = WXPayCallbackManager.getInstance().getActiveCallBack();
        String wxAppId = (String) PreferenceUtils.getValue(getActivity(), "talvavan_pay_wx_app_id", "");
        wxApi = PayClient.createWxApi(getActivity(), wxAppId, false, true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // WeChat sends no request to a pay callback; nothing to answer.
        finish();
    }

    /**
     * errCode 0 is paid, -2 (ERR_USER_CANCEL) is cancelled, anything else failed; the result goes
     * to the callback that PayClient registered before sending the pay request.
     */
    @Override
    public void onResp(BaseResp resp) {
        // Responses that are not pay results are dropped.
        if (payCallBack != null && resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                payCallBack.onPaySuccessed(resp.transaction);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payCallBack.onPayCancel(resp.transaction);
            } else {
                payCallBack.onPayFailture(resp.transaction, resp.errStr);
            }
        }
        // Finishes on every response, whether or not it was forwarded.
        finish();
    }

}
