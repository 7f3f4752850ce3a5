/*
 * Decides which links the WebView loads itself and which go to the system or to helpers.
 * shouldOverrideUrlLoading hands off to handleUrl: true means the app took the URL, and false lets
 * the WebView load it. The checks run in a fixed order, so a URL that matches several is handled
 * by the first: the weixin prefix, then the .apk suffix, then wtai, then any scheme not starting
 * with http, then the Play store.
 */
package oms.mmc.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;

public class MMCWebViewClient extends WebViewClient {
    public static final String TAG = "H";

    private Context context;

    public MMCWebViewClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(view, url);
    }

    public boolean handleUrl(WebView view, String url) {
        if (DebugConfig.debug) {
            DebugConfig.logTagged(TAG, "shouldOverrideUrlLoading 地址 -------------> " + url);
        }
        if (url.startsWith("http://weixin.qq.com/r/")) {
            if (!MMCUtil.openWeixinLink(context, url, false)) {
                return false;
            } else {
                return true;
            }
        } else if (url.endsWith(".apk")) {
            if (!MMCUtil.downloadApk(context, url)) {
                return false;
            } else {
                return true;
            }
        } else if (url.startsWith("wtai:")) {
            String tel = url.replace("wtai://wp/mc;", "tel:");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(tel));
            // NEW_TASK is needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (!url.startsWith("http")) {
            // Schemes not starting with http go to the system. If no app can take one,
            // startActivity throws and false hands the URL back to the WebView.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else if (url.contains("https://play.google.com")) {
            if (!url.contains("id=")) {
                return false;
            }
            // The package is whatever follows the first id=, so ...details?id=com.example.app
            // gives com.example.app. The store opens only if that package is not installed, but
            // the URL is taken either way.
            String[] split = url.split("id=");
            String packageId = split[1];
            if (AppInfoUtil.findInstalledApp(context, packageId) == null) {
                MMCUtil.openGooglePlay(context, packageId);
            }
            return true;
        } else {
            return false;
        }
    }
}
