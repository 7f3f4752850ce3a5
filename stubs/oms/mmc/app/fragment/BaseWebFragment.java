package oms.mmc.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvavan.lib.base.ServerSettings;

import oms.mmc.R;
import oms.mmc.web.MMCWebChromeClient;
import oms.mmc.web.MMCWebViewClient;
import oms.mmc.web.WebIntentParams;
import oms.mmc.web.WebViewConfigurator;

/**
 * Stand-in for the maker SDK's web page fragment (oms.mmc.app.fragment.BaseWebFragment, not to be
 * had): reads the page's WebIntentParams from its arguments, shows a top bar (a close button that
 * closes the screen, the page's title) over a WebView, sets the WebView up with oms.mmc.web's
 * WebViewConfigurator, MMCWebViewClient and MMCWebChromeClient, lets the subclass add its
 * JavaScript interfaces, then loads the page's address (through ServerSettings, like the app's
 * requests; loadWebUrl, again by reloadUrl). Back goes back in the page's history first.
 */
public abstract class BaseWebFragment extends BaseFragment implements MMCWebChromeClient.WebViewEventCallBack {

    protected WebView webView;
    protected WebIntentParams webIntentParams;
    protected WebViewHelper webViewHelper;

    /**
     * The WebView's configurator, under the name the subclasses add their interfaces with.
     */
    public static class WebViewHelper extends WebViewConfigurator {

        public WebViewHelper(WebView webView) {
            super(webView);
        }

        public void addJavascriptInterface(Object object, String name) {
            addJsInterface(object, name);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            webIntentParams = getArguments().getParcelable(WebIntentParams.COM_MMC_WEB_INTENT_PARAMS);
        }
        if (webIntentParams == null) {
            webIntentParams = new WebIntentParams();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_base_fragment, container, false);
        webView = view.findViewById(R.id.web_base_webview);
        webViewHelper = new WebViewHelper(webView);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_bar_title)).setText(webIntentParams.getTitle());
        view.findViewById(R.id.iv_top_left).setOnClickListener(v -> getActivity().finish());
        setupWebSettings();
        setupJavascriptInterface();
        loadWebUrl();
    }

    public void loadWebUrl() {
        webView.loadUrl(ServerSettings.url(webIntentParams.getUrl()));
    }

    public void reloadUrl() {
        webView.reload();
    }

    public void setupWebSettings() {
        webViewHelper.initSettings();
        webViewHelper.setWebViewClient(new MMCWebViewClient(getActivity()));
        webViewHelper.setWebChromeClient(new MMCWebChromeClient(getActivity(), this));
    }

    /**
     * Adds the page's JavaScript interfaces (through webViewHelper) before the page loads.
     */
    protected abstract void setupJavascriptInterface();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewHelper != null) {
            webViewHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @return true when the page went back in its own history
     */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && onBackPressed();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }
}
