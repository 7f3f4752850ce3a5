/*
 * Hosts a web page and ties it to login state. newInstance stores the launch parameters as
 * arguments; setupWebSettings builds a user agent from them, and setupJavascriptInterface exposes
 * one bridge object to page script under two names. The page loads the first time the fragment
 * becomes visible, and a login receiver, registered in onCreate and unregistered in onDestroy,
 * reloads it after a later login.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.talvavan.pay.PayActivity;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.app.eightcharacters.activity.WebBrowserActivity;
import oms.mmc.app.eightcharacters.webjs.JsWebBridge;
import oms.mmc.app.fragment.BaseWebFragment;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.WebIntentParams;

public class WebFragment extends BaseWebFragment {


    /**
     * Static, so it is shared by every WebFragment; it is set when the first load starts and
     * cleared in onDetach.
     */
    public static boolean pageVisible = false;

    /**
     * Stays true until the first visible load; LoginReceiver skips reloads while it is true.
     */
    public boolean firstLoad = true;

    public static WebFragment newInstance(WebIntentParams params) {
        WebFragment f = new WebFragment();
        Bundle bundle = new Bundle();
        // With null params the fragment gets no arguments bundle at all.
        if (params != null) {
            bundle.putParcelable("com_velviria_web_intent_params", params);
            f.setArguments(bundle);
        }
        return f;
    }

    @Override
    protected void setupJavascriptInterface() {
        // Defaults to the library PayActivity unless the host activity supplies its own pay class
        // through IGetPayActivity.
        Class<?> payClass = PayActivity.class;
        if (getActivity() instanceof IGetPayActivity) {
            payClass = ((IGetPayActivity) getActivity()).getPayActClass();
        }
        WebJsBridge webJsBridge = new WebJsBridge(getActivity(), payClass, webView, webIntentParams);
        // Both wrappers share the same bridge, so the two script names reach one set of handlers.
        this.webViewHelper.addJsInterface(new MMCJsCallJava(webJsBridge), "lingjiWebApp");
        this.webViewHelper.addJsInterface(new MMCJsCallJavaV2(webJsBridge), "MMCWKEventClient");
    }

    @Override
    public void setupWebSettings() {
        super.setupWebSettings();
        String pid = webIntentParams.getProductId();
        // The product id goes into the user agent only when a price is present; otherwise
        // null is passed.
        if (TextUtils.isEmpty(webIntentParams.getPrice())) {
            pid = null;
        }
        String version = AppInfoUtil.getVersionName(getActivity());
        String uid = webIntentParams.getUserId();
        String token = webIntentParams.getToken();
        String channel = webIntentParams.getChannel();
        String userAgent = MMCUtil.buildUserAgent(getActivity(), uid, token, pid, version, channel);
        webViewHelper.appendUserAgent(userAgent);
    }

    private BroadcastReceiver loginReceiver;

    /**
     * Registers on the application context, so the receiver stays active until onDestroy
     * unregisters it.
     */
    public void registerLoginReceiver() {
        loginReceiver = new LoginReceiver(this);
        getMMCApplication().registerReceiver(loginReceiver, new IntentFilter("mmc.talvavan.login.action"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLoginReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // catch keeps onDestroy from failing.
        try {
            if (loginReceiver != null) {
                getMMCApplication().unregisterReceiver(loginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pageVisible = false;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // 是否第一次加载
            if (firstLoad) {
                pageVisible = true;
                // Later visibility changes do not reload; only LoginReceiver triggers further
                // reloads.
                loadWebUrl();
                firstLoad = false;
            }
        }
    }

    private class WebJsBridge extends JsWebBridge {

        public WebJsBridge(Activity activity, Class<?> payActivity, WebView webView, WebIntentParams params) {
            super(activity, payActivity, webView, params);
        }

        @Override
        public void MMCLogin(String data) {
            LoginMsgHandler h = LoginMsgHandler.getInstance();
            // When already logged in this does nothing; otherwise it opens login and, for a
            // WebBrowserActivity host, registers that activity's own login receiver.
            if (h.isLoginValid()) {
                // 已经登录
            } else {
                // 还没有登录，跳转登录
                h.getMsgClient().goLogin(this.activity);
                if (this.activity instanceof WebBrowserActivity) {
                    ((WebBrowserActivity) this.activity).registerLoginReceiver();
                    DebugConfig.logInfo("MMCLogin：注册广播");
                }
            }
        }
    }
}
