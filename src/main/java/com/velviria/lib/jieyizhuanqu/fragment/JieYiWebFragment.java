/*
 * Hosts one web page in a NestedWebView and ties it to the app: onCreate checks the parcelled
 * JieYiWebIntentParams and closes the host activity when they or their URL are missing. onInitData
 * then builds the WebViewConfigurator, attaches the page and chrome clients and the JavaScript
 * bridge, and loads the URL with an optional channel query. PageClient and ChromeClient switch
 * three overlay views (content, loading, retry) as a page starts, progresses, fails or finishes.
 * Activity and permission results are passed on to the payment client, the bridge and the image
 * handler, and onDestroy tears the WebView down.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import analytics.ClickTracker;
import com.talvavan.pay.PayActivity;
import com.talvavan.pay.PayClient;
import com.velviria.lib.jieyizhuanqu.Interface.impl.JieYiJsInterface;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.bean.JieYiWebIntentParams;
import com.velviria.lib.jieyizhuanqu.config.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.config.JieYiConstants.GenderFormatter;
import com.velviria.lib.jieyizhuanqu.util.ClientInfoBuilder;
import com.velviria.lib.jieyizhuanqu.view.NestedWebView;

import oms.mmc.R;
import oms.mmc.app.core.ActivityLifeCallback;
import oms.mmc.app.fragment.WebFragment;
import oms.mmc.pay.appconfig.PayLog;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.MMCWebChromeClient;
import oms.mmc.web.MMCWebViewClient;
import oms.mmc.web.WebImageHandler;
import oms.mmc.web.WebViewConfigurator;

public class JieYiWebFragment extends BaseJieYiFragment implements ActivityLifeCallback, View.OnClickListener {
    /**
     * The log tag is taken from WebFragment's class name, so log lines from this fragment carry
     * that name rather than this class's.
     */
    public static final String TAG = WebFragment.class.getSimpleName();
    /**
     * Created in setupWebView; setupWebViewClient, setupWebChromeClient and setupJsBridge all
     * dereference it, so they must run after that call.
     */
    protected WebViewConfigurator jsBridge;
    /**
     * Read from the arguments in onCreate; later code assumes it is non-null with a non-empty URL,
     * because onCreate finishes the activity in every other case.
     */
    protected JieYiWebIntentParams intentParams;

    protected NestedWebView webView;
    TextView userDetailText;
    TextView titleText;
    /**
     * showView, loadingView and refreshView are the content, loading and retry layers; the page
     * client keeps showView and refreshView opposite to each other, with loadingView on top while
     * a page loads.
     */
    View showView;
    View loadingView;
    View refreshView;
    private AppBarLayout appBarLayout;
    /**
     * Created once in onInitData and handed permission results for image handling.
     */
    private WebImageHandler webHelper;
    /**
     * Built on the first showSslDialog call and reused on later calls.
     */
    private AlertDialog sslDialog;

    public static JieYiWebFragment newInstance(JieYiWebIntentParams intentParams) {
        JieYiWebFragment fragment = new JieYiWebFragment();
        Bundle args = new Bundle();
        // With null params no arguments are set, so onCreate sees null arguments and finishes the
        // host activity.
        if (intentParams != null) {
            args.putParcelable("jieyi_web_intent_params", intentParams);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected boolean enableRefreshReceiver() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying an Intent reach the payment client; the bridge gets every result,
        // including ones with null data.
        if (data != null) {
            PayClient.handleActivityResult(requestCode, resultCode, data, new PayResultListener(this));
        }
        if (jsBridge != null) {
            jsBridge.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press while the WebView has history to go back to; false hands the
        // press back to the caller.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onBindView(View view) {
        userDetailText = (TextView) findView(view, com.velviria.lib.jieyizhuanqu.R.id.jieyi_user_detail_tv);
        appBarLayout =  (AppBarLayout) findView(view, com.velviria.lib.jieyizhuanqu.R.id.appLayout);
        webView =  (NestedWebView) findView(view, com.velviria.lib.jieyizhuanqu.R.id.jieyi_webview);
        showView = (View) findView(view, com.velviria.lib.jieyizhuanqu.R.id.jieyi_show_lt);
        loadingView = (View) findView(view, com.velviria.lib.jieyizhuanqu.R.id.jieyi_loading_rt);
        refreshView = (View) findView(view, com.velviria.lib.jieyizhuanqu.R.id.jieyi_refresh_lt);
        titleText =  (TextView) findView(view, com.velviria.lib.jieyizhuanqu.R.id.jieyi_detail_top_title_tv);

        // Only these two views get this fragment as their click listener, which onClick relies on
        // to tell them apart.
        findViewWithClick(view, com.velviria.lib.jieyizhuanqu.R.id.bazi_jieyi_refresh_click, this);
        findViewWithClick(view, com.velviria.lib.jieyizhuanqu.R.id.jieyi_detail_top_left_ft, this);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        int id = v.getId();
        if (id == com.velviria.lib.jieyizhuanqu.R.id.bazi_jieyi_refresh_click) {
            reloadUrl();
        }
        else {
            // Any click other than refresh comes from the top-left view and closes the host
            // activity.
            if(getActivity()!=null){
            getActivity().finish();
        }
    }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUserVisibleHint(true);
        // Valid arguments need a parcelled params object with a non-empty URL; each failure case
        // is logged and falls through to finish the activity, while the valid case returns before
        // that.
        Bundle args = getArguments();
        if (args == null) {
            PayLog.info(TAG, "getArguments 参数不能为空");
        }
        else {
            intentParams = args.getParcelable("jieyi_web_intent_params");
            if (intentParams == null) {
                PayLog.info(TAG, "WebIntentParams 必须不能为空");
            }
            else if (TextUtils.isEmpty(intentParams.getUrl())) {
                PayLog.info(TAG, "Url不能为空");
            }
            else {
                return;
            }
        }
        getActivity().finish();
    }

    protected void showSslDialog(SslErrorHandler handler) {
        // The dialog is built only once, so its buttons stay bound to the handler from that first
        // call; later calls just show the cached dialog.
        if (sslDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());  // 先得到构造器
            builder.setTitle(getString(R.string.oms_mmc_webView_ssl_warming_title)); // 设置标题
            builder.setMessage(getString(R.string.oms_mmc_webView_ssl_warming)); // 设置内容
            builder.setPositiveButton(getString(R.string.oms_mmc_webView_ssl_continue), new SslContinueListener(this, handler));
            builder.setNegativeButton(getString(R.string.oms_mmc_webView_ssl_cancel), new SslCancelListener(this, handler));
            // Back presses and outside taps cannot dismiss it, so it closes only through the
            // continue or cancel button.
            builder.setCancelable(false);
            sslDialog = builder.create(); // 创建对话框
        }
        if (sslDialog != null && !sslDialog.isShowing()) {
            sslDialog.show();
        }
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.velviria.lib.jieyizhuanqu.R.layout.jieyi_fragment_detail, container, false);
    }

    @Override
    public void onDestroy() {
        // The view is hidden and its children removed before super.onDestroy; destroy itself runs
        // afterwards.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
        }
        super.onDestroy();

        if (webView != null) {
            // Any Throwable from destroy is swallowed so teardown still reaches the field reset.
            try {
                webView.destroy();
            } catch (Throwable e) {

            }
            if (webView != null) {
                webView = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (webHelper != null) {
            webHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onInitData() {
        // The header bar is shown or hidden by the params flag.
        appBarLayout.setVisibility(intentParams.isNeedHead()?View.VISIBLE:View.GONE);
        // Order matters: setupWebView creates jsBridge, which the next three calls use, and the
        // clients and bridge are attached before loadUrl starts the first load.
        setupWebView();
        setupWebViewClient();
        setupWebChromeClient();
        setupJsBridge();
        loadUrl();
        showClientInfo();//展示用户信息

        // The handler is created only once, but its touch listeners are bound again on every
        // onInitData call.
        if (webHelper == null) {
            webHelper = new WebImageHandler(this.getActivity(), webView);
        }
        webHelper.bindTouchListeners();

    }

    private void showClientInfo() {
        // Reads the current client from the JieYiConfig singleton; the gender int is turned into
        // text by GenderFormatter before ClientInfoBuilder joins the fields into one line.
        JieYiClientData clientInfo = JieYiConfig.getInstance().getUserInfo().getClientInfo();
        String name = clientInfo.getName();
        String birthday = clientInfo.getBirthday();
        int gender = clientInfo.getGender();
        boolean isExactHour = clientInfo.getIsExactHour();
        String infoText = ClientInfoBuilder.build(name, GenderFormatter.format(gender), birthday, isExactHour);
        userDetailText.setText(infoText);
    }

    protected void setupJsBridge() {
        Class payActClass = PayActivity.class;// 默认支付页（旧支付SDK的MMCPayActivity不在构建中，用应用的收银台）
        // A host activity implementing IGetPayActivity can replace the default payment screen
        // class.
        if (getActivity() instanceof IGetPayActivity) {
            payActClass = ((IGetPayActivity) getActivity()).getPayActClass();
        }

        // One interface object backs both adapters, and each adapter is added to the bridge under
        // its own name, so pages using either name reach the same handlers.
        JieYiJsInterface jsInterface = new JieYiJsInterface(getActivity(), payActClass, webView, intentParams);

        MMCJsCallJava jsCallJava = new MMCJsCallJava(jsInterface);
        jsBridge.addJsInterface(jsCallJava, "lingjiWebApp");
        MMCJsCallJavaV2 jsWebKit = new MMCJsCallJavaV2(jsInterface);
        jsBridge.addJsInterface(jsWebKit, "MMCWKEventClient");
    }


    protected void loadUrl() {
        String url = intentParams.getUrl();
        String channel = intentParams.getChannel();
        // The channel is added only when set and when the URL text has no "channel" anywhere; e.g.
        // "page" with channel c1 becomes "page?channel=c1", and "page?a=1" becomes
        // "page?a=1&channel=c1".
        if (!TextUtils.isEmpty(channel) && !url.contains("channel")) {
            if (url.contains("?")) {
                url = url + "&";
            }
            else {
                url = url + "?";
            }
            url = url + "channel=" + channel;
        }

        if (DebugConfig.debug) {
            DebugConfig.logTag(TAG, "WebView 加载的链接：" + url);
        }

        webView.loadUrl(url);
    }

    protected void setupWebChromeClient() {
        WebViewEventCallback callBack = new WebViewEventCallback();
        ChromeClient webChromeClient = new ChromeClient(getActivity(), callBack);
        jsBridge.setWebChromeClient(webChromeClient);
    }

    /**
     * 刷新加载WebView
     */
    @Override
    public void reloadUrl() {
        // Reloads the current page; PageClient resets the overlays again when that load starts.
        webView.reload();
    }

    /**
     * 初始化WebView设置
     */
    protected void setupWebView() {
        jsBridge = new WebViewConfigurator(webView);
        jsBridge.initSettings();
        String onlinePayVersion = intentParams.getOnlinePayVersion();
        String productId = intentParams.getProductId();
        // The online pay version goes into the user agent only when a product id is present; with
        // an empty product id payV is null.
        String payV = TextUtils.isEmpty(productId) ? null : onlinePayVersion;

        String userAgent = MMCUtil.getUserAgent(getActivity(), intentParams.getAppSpell(), intentParams.isGm(), payV);
        // A fixed marker is appended to the string MMCUtil.getUserAgent returns before it is added to the
        // user agent.
        userAgent += "{zxcs_method/100}";
        jsBridge.appendUserAgent(userAgent);
    }

    protected void setupWebViewClient() {
        PageClient webViewClient = new PageClient(getActivity());
        jsBridge.setWebViewClient(webViewClient);
    }

    /**
     * Tracks one page load: onReceivedError marks it failed, and onPageFinished reads that mark to
     * pick the retry or the content view.
     */
    public class PageClient extends MMCWebViewClient {
        private boolean loadFailed =false;
        public PageClient(Context context) {
            super(context);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadFailed =true;
            showView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load clears the previous failure, so a successful reload shows content
            // again.
            loadFailed =false;
            loadingView.setVisibility(View.VISIBLE);
            showView.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
            // onReceivedError can run before onPageFinished for the same load, so the flag, not
            // this callback alone, decides the final state.
            if (loadFailed){
                showView.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
            }else{
                showView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
                // Calls the page's MMCReady function only after a load without errors.
                webView.loadUrl("javascript:MMCReady()");

            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时停止加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returns whatever the parent decides; no URL is handled here.
            if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
            return false;
        }
    }

    public class ChromeClient extends MMCWebChromeClient {
        /**
         * The alert, confirm and prompt overrides below just defer to MMCWebChromeClient.
         */
        public ChromeClient(Activity activity, WebViewEventCallBack callBack) {
            super(activity, callBack);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The loading layer stays visible for any progress below 100 and hides at 100; the
            // parent method is not called here.
            if (newProgress==100){
                loadingView.setVisibility(View.GONE);
            }else{
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // An empty title keeps the current header text.
            if (titleText != null && !TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            }
        }


    /**
     * Lets the chrome client start activities for a result through the host activity rather than
     * through the fragment.
     */
    public class WebViewEventCallback implements MMCWebChromeClient.WebViewEventCallBack {

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }
}
