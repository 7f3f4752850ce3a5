package oms.mmc.app.fragment;

import android.os.Bundle;

import com.talvavan.pay.PayActivity;

import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.JsCallJavaBridge;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.WebIntentParams;

/**
 * Stand-in for the maker SDK's ready-made web page fragment (oms.mmc.app.fragment.WebFragment, not
 * to be had): a BaseWebFragment whose page reaches the app through oms.mmc.web's bridge, the
 * JsCallJavaBridge as "lingjiWebApp" (MMCJsCallJava) and as "MMCWKEventClient" (MMCJsCallJavaV2).
 * Pay calls open the host's cashier (IGetPayActivity), else the app's PayActivity.
 */
public class WebFragment extends BaseWebFragment {

    public static WebFragment newInstance(WebIntentParams params) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putParcelable(WebIntentParams.COM_MMC_WEB_INTENT_PARAMS, params);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupJavascriptInterface() {
        Class<?> payClass = PayActivity.class;
        if (getActivity() instanceof IGetPayActivity) {
            payClass = ((IGetPayActivity) getActivity()).getPayActClass();
        }
        JsCallJavaBridge bridge = new JsCallJavaBridge(getActivity(), payClass, webView, webIntentParams);
        webViewHelper.addJavascriptInterface(new MMCJsCallJava(bridge), "lingjiWebApp");
        webViewHelper.addJavascriptInterface(new MMCJsCallJavaV2(bridge), "MMCWKEventClient");
    }
}
