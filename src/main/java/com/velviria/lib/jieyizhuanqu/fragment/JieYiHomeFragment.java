/*
 * Shows a user info header above a WebView that loads the home page, and intercepts every link the
 * page tries to open. Loading is lazy: the base class calls onInitData once the view exists and is
 * visible, and onInitData builds the WebViewConfigurator, attaches the page client, the chrome
 * client and the JavaScript bridge, then loads homeUrl and fills in the header. The inner page
 * client switches between the loading, content and retry layouts on page start, error and finish
 * events, and a refresh broadcast re-reads the user info. homeUrl starts from ApiConfig and is
 * replaced by the cached online value when that value is non-empty.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.ClickTracker;

import com.talvavan.pay.PayActivity;

import com.velviria.lib.jieyizhuanqu.Interface.JieYiBaseCallModel;
import com.velviria.lib.jieyizhuanqu.Interface.JieYiBaseClickListener;
import com.velviria.lib.jieyizhuanqu.Interface.impl.JieYiJsInterface;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.core.JieYiManager;
import com.velviria.lib.jieyizhuanqu.config.JieYiConstants.ApiConfig;
import com.velviria.lib.jieyizhuanqu.ui.activity.JieYiDetailActivity;
import com.velviria.lib.jieyizhuanqu.util.CommonUtils;
import com.velviria.lib.jieyizhuanqu.util.DateUtils;

import oms.mmc.tools.OnlineData;
import oms.mmc.util.MMCUtil;
import oms.mmc.web.IGetPayActivity;
import oms.mmc.web.MMCJsCallJava;
import oms.mmc.web.MMCJsCallJavaV2;
import oms.mmc.web.MMCWebChromeClient;
import oms.mmc.web.MMCWebViewClient;
import oms.mmc.web.WebViewConfigurator;

public class JieYiHomeFragment extends BaseJieYiFragment implements View.OnClickListener
{
    // header
    ImageView headerImage;
    TextView nameText;
    TextView sexText;
    TextView birthdayText;
    ImageView exampleTag;

    /**
     * Both are fetched from JieYiManager in onInitData, so they stay null until the first data
     * load.
     */
    JieYiBaseCallModel userModel;
    JieYiBaseClickListener clickListener;

    /**
     * 解忧首页
     */
    WebView webView;
    protected WebViewConfigurator jsBridge;

    /**
     * URL passed to loadUrl in onInitData; it is set in onCreate.
     */
    String homeUrl;

    /**
     * Three states swapped by the page and chrome clients: the content, the loading spinner and
     * the retry panel.
     */
    View showLayout;
    View loadingLayout;
    View refreshLayout;

    /**
     * The flags are stored as arguments and read back in onCreate, so they survive when the system
     * recreates the fragment.
     */
    public static JieYiHomeFragment newInstance(boolean markHomeLazy, boolean markNeedTop)
    {
        Bundle args = new Bundle();
        args.putBoolean("markHomeLazy", markHomeLazy);
        args.putBoolean("markNeedTop", markNeedTop);

        JieYiHomeFragment fragment = new JieYiHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static JieYiHomeFragment newInstance(boolean markHomeLazy)
    {
        // Same as the two-flag factory with markNeedTop set to false.
        return newInstance(markHomeLazy, false);
    }

    private void bindUserInfo()
    {
        // Returns early when this runs before onInitData has set userModel, for example on an
        // early refresh broadcast; the header keeps its current content.
        if (userModel == null)
        {
            return;
        }
        JieYiClientData clientData = userModel.getClientInfo();

        // 默认用户
        if (clientData.getIsExample())
        {
            // The tag shows only for the example user; shouldOverrideUrlLoading also blocks
            // navigation for that user.
            exampleTag.setVisibility(View.VISIBLE);
        } else
        {
            exampleTag.setVisibility(View.GONE);
        }

        // Only gender 1 maps to the male label and head image; every other value, including 0,
        // gets the female ones.
        if (clientData.getGender() == 1)
        {
            sexText.setText("男");
            headerImage.setImageResource(R.drawable.jieyi_person_user_head_man);
        } else
        {
            headerImage.setImageResource(R.drawable.jieyi_person_user_head);
            sexText.setText("女");
        }

        String name = clientData.getName();
        // A null or empty name clears the text, so a name from an earlier bind does not remain.
        if (TextUtils.isEmpty(name))
        {
            nameText.setText("");
        } else
        {
            nameText.setText(name);
        }

        String birthdays = clientData.getBirthday();
        if (TextUtils.isEmpty(birthdays))
        {
            birthdayText.setText("");
        } else
        {
            final String formattedBirthday = DateUtils.formatBirthday(birthdays, clientData.getIsExactHour());
            birthdayText.setText(formattedBirthday);
        }
    }

    private void loadHomeUrl()
    {
        // Reads the cached online value under the key obtain_home_url with an empty default, so an
        // empty or absent value keeps the ApiConfig URL set just before.
        String url = OnlineData.getInstance().getCachedValue(JieYiManager.getInstance().getContext(),
                                                             "obtain_home_url", "");
        if (!TextUtils.isEmpty(url))
        {
            homeUrl = url;
        }
    }

    @Override
    protected void onRefreshBroadcast()
    {
        // A broadcast refreshes only the header; the web page is not reloaded.
        bindUserInfo();
    }

    @Override
    public void onBindView(View view)
    {
        headerImage = (ImageView) findView(view, R.id.baZiUserInfoHeader);
        nameText = (TextView) findView(view, R.id.baZiUserInfoName);
        sexText = (TextView) findView(view, R.id.baZiUserInfoSex);
        exampleTag = (ImageView) findView(view, R.id.baZiUserExample);
        birthdayText = (TextView) findView(view, R.id.baZiUserInfoBirthday);

        // An existing WebView is kept rather than replaced by the one found in this view.
        if (webView == null)
        {
            webView = (WebView) findView(view, R.id.jieyi_webview);
        }
        // All three clickable areas share onClick, which tells them apart by view id.
        findViewWithClick(view, R.id.baZiUserInfoLayout, this);
        findViewWithClick(view, R.id.jieyi_look_order_lt, this);
        findViewWithClick(view, R.id.bazi_jieyi_refresh_click, this);

        showLayout = findView(view, R.id.jieyi_show_cdl);
        loadingLayout = findView(view, R.id.jieyi_loading_rt);
        refreshLayout = findView(view, R.id.jieyi_refresh_lt);
    }

    @Override
    public void onClick(View v)
    {
        ClickTracker.trackClick(v);
        int id = v.getId();
        if (id == R.id.baZiUserInfoLayout)
        {
            if (getActivity() != null)
            {
                clickListener.launchUserManager(getActivity());
            }

        } else if (id == R.id.bazi_jieyi_refresh_click)
        {
            // A reload fires onPageStarted again, which hides the retry panel and shows the
            // loading layout.
            webView.reload();
        } else
        {
            // Any id other than the two above opens the order screen; among the bound views that
            // is jieyi_look_order_lt.
            clickListener.launchJieYiOrder(getActivity());

        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        // super.onCreate has already called requestTopView(false); the markNeedTop value overrides
        // that default here.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null)
        {
            if (args.getBoolean("markHomeLazy", false))
            {
                // Marks the fragment visible up front; no view exists yet, so tryInitData waits
                // and the load starts as soon as onCreateRootView runs.
                setUserVisibleHint(true);
            }
            requestTopView(args.getBoolean("markNeedTop", false));
        }

        // The default is set first so that loadHomeUrl can replace it only when an online value
        // exists.
        homeUrl = ApiConfig.getHomeUrl();
        loadHomeUrl();
    }

    @Override
    public void onDestroy()
    {
        // The WebView is hidden and its child views are removed before the fragment is torn down;
        // the WebView itself is destroyed after super.onDestroy.
        if (webView != null)
        {
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
        }
        super.onDestroy();
        if (null != webView)
        {
            try
            {
                // Any Throwable from destroy is caught, so it never propagates out of onDestroy.
                webView.destroy();
            } catch (Throwable ignored)
            {
            }
            if (webView != null)
            {
                webView = null;
            }
        }
    }

    @Override
    public void onInitData()
    {
        // Order matters: setupWebView creates jsBridge, which the next three calls use, and
        // loadUrl runs only after the clients and the bridge are attached, so the first page
        // already sees them.
        userModel = JieYiManager.getInstance().getCallModel();
        clickListener = JieYiManager.getInstance().getClickListener();
        setupWebView();
        setupWebViewClient();
        setupChromeClient();
        setupJsBridge();
        webView.loadUrl(homeUrl);
        bindUserInfo();
    }

    @Override
    public View onLazyCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.jieyi_fragment_home, container, false);
    }

    /**
     * 监听js界面。然后处理 拦截那些东西
     */
    protected void setupJsBridge()
    {
        // Defaults to the app's cashier (the old pay SDK's MMCPayActivity is not in the build) unless the host activity supplies its own pay class through
        // IGetPayActivity.
        Class payClass = PayActivity.class;
        // A host activity that implements IGetPayActivity replaces the default pay class handed to
        // the JavaScript interface.
        if (getActivity() instanceof IGetPayActivity)
        {
            payClass = ((IGetPayActivity) getActivity()).getPayActClass();
        }
        JieYiJsInterface jsInterface = new JieYiJsInterface(getActivity(), payClass, webView,
                                                            CommonUtils.buildParams(""));
        // One JieYiJsInterface is exposed under two JavaScript names, lingjiWebApp and
        // MMCWKEventClient, through two wrapper classes, so pages that use either name reach the
        // same handler.
        MMCJsCallJava jsCallJava = new MMCJsCallJava(jsInterface);
        jsBridge.addJsInterface(jsCallJava, "lingjiWebApp");
        MMCJsCallJavaV2 jsCallJavaV2 = new MMCJsCallJavaV2(jsInterface);
        jsBridge.addJsInterface(jsCallJavaV2, "MMCWKEventClient");
    }

    /**
     * 设置web 加载页面执行逻辑
     *
     */
    protected void setupChromeClient()
    {
        // The callback sends activity launches from the chrome client through the host activity.
        WebViewCallbackImpl callback = new WebViewCallbackImpl();
        JieYiWebChromeClient chromeClient = new JieYiWebChromeClient(getActivity(), callback);
        jsBridge.setWebChromeClient(chromeClient);
    }

    protected void setupWebView()
    {

        jsBridge = new WebViewConfigurator(webView);
        jsBridge.initSettings();
        // An app-specific user agent with a fixed suffix is appended to the WebView's user agent,
        // which servers see with each request.
        String jieyiztUa = MMCUtil.getUserAgent(getActivity(), "jieyi", false, "200") + "{zxcs_method/100}";
        jsBridge.appendUserAgent(jieyiztUa);

    }

    protected void setupWebViewClient()
    {
        JieYiWebViewClient client = new JieYiWebViewClient(getActivity());
        jsBridge.setWebViewClient(client);
    }

    public class WebViewCallbackImpl implements MMCWebChromeClient.WebViewEventCallBack
    {

        @Override
        public void startActivityForResult(Intent intent, int requestCode)
        {
            // Results go to the host activity's onActivityResult, not to this fragment's.
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    public class JieYiWebViewClient extends MMCWebViewClient
    {
        /**
         * Carries an error from onReceivedError to onPageFinished for the current load; reset on
         * each page start.
         */
        private boolean hasError = false;

        public JieYiWebViewClient(Context context)
        {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            // Example: onPageStarted clears hasError, an error sets it and shows the retry panel,
            // then this finish sees true and keeps the retry panel visible instead of showing the
            // content.
            loadingLayout.setVisibility(View.GONE);
            if (hasError)
            {
                showLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else
            {
                showLayout.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                // Calls the page's MMCReady JavaScript function only after a load that finished
                // without error.
                webView.loadUrl("javascript:MMCReady()");
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);
            hasError = false;
            loadingLayout.setVisibility(View.VISIBLE);
            showLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            super.onReceivedError(view, errorCode, description, failingUrl);
            hasError = true;

            showLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // 证书校验失败时不继续加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Every navigation is intercepted and true is returned, so the WebView never leaves
            // the home page itself; the example user only gets a toast.
            if (userModel.getClientInfo().getIsExample())
            {
                showToast(R.string.bazi_jieyi_toast_change_user_text);
            } else
            {
                // Example: a URL containing apphideform passes false as the second argument of
                // buildDetailParams; any other URL passes true.
                boolean hideForm = url.contains("apphideform");

                JieYiDetailActivity.startWithParams(getActivity(), CommonUtils.buildDetailParams(url, !hideForm));
            }
            return true;
        }
    }

    public class JieYiWebChromeClient extends MMCWebChromeClient
    {
        public JieYiWebChromeClient(Activity activity, WebViewEventCallBack callBack)
        {
            super(activity, callBack);
        }

        /**
         * This and the next two overrides only delegate to MMCWebChromeClient.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result)
        {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
        {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
        {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress)
        {
            // The loading layout shows for any progress below 100 and hides at exactly 100.
            if (newProgress == 100)
            {
                loadingLayout.setVisibility(View.GONE);
            } else
            {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
