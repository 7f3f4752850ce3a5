/*
 * Runs the jieyi shop as it would run inside a host app. host() registers a client-info source and
 * click listener with JieYiManager and stores the user's info in JieYiConfig. shop() then opens
 * the home page, reads the URL its web view loaded and fetches that page over HTTP to find its
 * first link. It passes that link to the home's web client, which starts the detail page. Both
 * pages are printed through StartApp.texts.
 */
package com.talvavan.start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.talvavan.lib.base.BaseApplication;
import com.velviria.lib.jieyizhuanqu.Interface.JieYiBaseCallModel;
import com.velviria.lib.jieyizhuanqu.Interface.JieYiBaseClickListener;
import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.config.JieYiConfig;
import com.velviria.lib.jieyizhuanqu.core.JieYiManager;
import com.velviria.lib.jieyizhuanqu.ui.activity.JieYiDetailActivity;
import com.velviria.lib.jieyizhuanqu.ui.activity.JieYiHomeActivity;
import com.velviria.lib.jieyizhuanqu.ui.activity.OrderRecordActivity;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The jieyi Q&A shop's example run: `mvn -q test -Dtest=StartJieYi`. The shop is a library whose
 * host initialises it; this does the host's part and no more (JieYiManager.init with the plainest
 * call model and click listener, the user's client info in JieYiConfig), then opens the shop's home
 * as a host would, and the detail page of the home page's first link as a tap on it would (through
 * the home's own web client), printing each screen's visible texts and the page it loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class StartJieYi {

    /** The host's part: the user the shop's pages show, and where its buttons lead. */
    public static void host(Application app, JieYiClientData user) {
        // getClientInfo answers with the same object every time it is asked.
        JieYiManager.getInstance().init(app, new JieYiBaseCallModel() {
            @Override
            public JieYiClientData getClientInfo() {
                return user;
            }
        }, new JieYiBaseClickListener() {
            @Override
            public void launchUserManager(Activity activity) {
            }

            @Override
            public void launchJieYiOrder(Activity activity) {
                // The order and home buttons open the shop's own pages from whichever activity was
                // tapped.
                activity.startActivity(new Intent(activity, OrderRecordActivity.class));
            }

            @Override
            public void launchJieYiHome(Activity activity) {
                activity.startActivity(new Intent(activity, JieYiHomeActivity.class));
            }
        });
        LoginMsgHandler login = LoginMsgHandler.getInstance();
        // User id and token are read once, here, so JieYiConfig does not see a later login unless
        // host runs again.
        JieYiConfig.getInstance().setUserInfo(new JieYiConfig.UserInfo(BaseApplication.appId,
                login.getUserId2(), login.getAccessToken2(), user));
    }

    /** The web view of a shop page (home or detail). */
    public static WebView webView(Activity page) {
        // Home and detail use the same id for their web view, so this one lookup serves both.
        return page.findViewById(R.id.jieyi_webview);
    }

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void shop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        host(app, new JieYiClientData("王子涵", 1, "2010010108", true, false));

        Activity home = Robolectric.buildActivity(JieYiHomeActivity.class).setup().get();
        // Half a second of looper time lets the home set up its web view. The shadow only records
        // the URL it was told to load and fetches nothing.
        StartApp.run(500);
        String homeUrl = shadowOf(webView(home)).getLastLoadedUrl();
        print(home, homeUrl);

        String page;
        // The page is fetched directly. The \A delimiter makes the whole stream one token, and an
        // empty body would make next() throw.
        try (InputStream in = new URL(homeUrl).openStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            page = s.next();
        }
        // Takes the first double-quoted href in the page, in document order.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        if (!link.find()) {
            throw new AssertionError("the home page has no link: " + page);
        }
        // Resolving against the home URL turns a relative link into the full address the web view
        // would have requested.
        String detailUrl = new URL(new URL(homeUrl), link.group(1)).toString();
        // This is the call a tap on the link reaches. The home's client answers by starting the
        // detail activity instead of loading in place.
        shadowOf(webView(home)).getWebViewClient().shouldOverrideUrlLoading(webView(home), detailUrl);
        // The intent is only recorded, so the detail page is built from it with the same extras.
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(JieYiDetailActivity.class, next).setup().get();
        StartApp.run(500);
        print(detail, shadowOf(webView(detail)).getLastLoadedUrl());
    }

    private static void print(Activity page, String url) {
        System.out.println("[jieyi] " + page.getClass().getName() + (page.isFinishing() ? " (closed itself)" : "") + ", page " + url);
        for (String text : StartApp.texts(page.getWindow().getDecorView(), new ArrayList<>())) {
            System.out.println("[jieyi]   " + text);
        }
    }
}
