package oms.mmc.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvavan.lib.base.ServerSettings;

/**
 * Stand-in for the maker's SDK in-app browser (oms.mmc.app.WebBrowserActivity, not to be had): a
 * screen with a WebView that loads the address it was opened with (through ServerSettings like the
 * app's requests), under the given title. The cashier opens web charge pages in it.
 */
public class WebBrowserActivity extends BaseActivity {

    public static void openUrl(Activity activity, String url, String extra, String title) {
        Intent intent = new Intent(activity, WebBrowserActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(ServerSettings.url(getIntent().getStringExtra("url")));
    }
}
