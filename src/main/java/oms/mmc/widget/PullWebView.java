/*
 * Supplies a WebView as the content and gives it a chrome client and a refresh listener, both
 * holding this view. Pulling may start when the WebView's scrollY is 0, which is the base's
 * default.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可下拉刷新的 WebView：下拉重新加载页面（WebViewRefreshListener），
 * 加载进度到 100 时结束刷新（WebViewProgressClient）
 */
public class PullWebView extends PullRefreshBase<WebView> {

    public PullWebView(Context context) {
        this(context, null);
    }

    public PullWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setWebChromeClient(new WebViewProgressClient(this));
        setOnRefreshListener(new WebViewRefreshListener(this));
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context);
    }
}
