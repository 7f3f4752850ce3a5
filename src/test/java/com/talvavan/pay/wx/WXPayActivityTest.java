/*
 * Checks one WeChat app payment without WeChat being present. payWithWxApp gets a charge and the
 * page's callback, then WXPayActivity is created and handed a cancelled PayResp directly.
 */
package com.talvavan.pay.wx;

import android.app.Activity;
import android.app.Application;

import com.talvavan.pay.InnerPayCallback;
import com.talvavan.pay.PayClient;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A WeChat app payment: PayClient registers the page's callback and sends the request; WeChat's
 * answer reaches WXPayActivity (started as <package>.wxapi.WXPayEntryActivity) as onResp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayActivityTest {

    @Test
    public void cancelledPaymentReachesThePayingPage() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        // The charge is JSON whose "parameters" field is itself a JSON string holding the WeChat
        // pay request fields. The values matter only as far as they parse.
        String charge = "{\"parameters\":\"{\\\"appid\\\":\\\"wx1\\\",\\\"partnerid\\\":\\\"p\\\",\\\"prepayid\\\":\\\"q\\\","
                + "\\\"noncestr\\\":\\\"n\\\",\\\"timestamp\\\":\\\"1\\\",\\\"package\\\":\\\"Sign=WXPay\\\",\\\"sign\\\":\\\"s\\\"}\"}";
        new PayClient().payWithWxApp(page, charge, new InnerPayCallback() {
            @Override
            public void onPaySuccess() {
                heard.add("success");
            }

            @Override
            public void onPayFailture() {
                heard.add("failure");
            }

            @Override
            public void onPayCancel() {
                heard.add("cancel");
            }
        });

        // Only create() runs, and onResp is called straight away instead of through WeChat's
        // intent delivery.
        WXPayActivity entry = Robolectric.buildActivity(WXPayActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);

        // The list's text proves exactly one callback ran, and that it was the cancel.
        assertEquals("[cancel]", heard.toString());
        assertTrue(entry.isFinishing());
    }
}
