/*
 * Exercises NameWebBrowserActivity and the jieyi shop's home against StandInServer: opening from
 * the settings tab, reading the pages the server serves, and calling the page bridge's Java
 * methods directly. open() builds the browser from a started intent and idles the main looper so
 * the fragment loads its page. openOrdersPage() skips the home screen for tests that only need the
 * bridge. The bridge object is taken from the shadow WebView under lingjiWebApp, and its effects
 * are read as started intents or as the last loaded url, which is also where javascript: callbacks
 * land.
 */
package com.talvavan.appqingmingjieming.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.MainScreenTest;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.NameMainActivity;
import com.talvavan.pay.PayActivity;
import com.talvavan.pay.model.PayParams;
import com.talvavan.start.StartJieYi;
import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;
import com.velviria.lib.jieyizhuanqu.ui.activity.JieYiHomeActivity;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import oms.mmc.web.MMCJsCallJava;
import standin.PayRoutes;
import standin.StandInServer;

/**
 * The in-app browser: the settings tab's online orders row opens it on the address the code names,
 * served by the stand-in server, and the page's bridge ("lingjiWebApp") reaches the app's login and cashier;
 * the jieyi shop's home, with the host part of its example run, shows the user and loads the server's home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qimingjieming.NameApplication.class)
public class WebPagesTest {
    /**
     * Kept so that tests can compare loaded urls with server.url().
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the app starts, so that it signs with the server's key.
        server = StandInServer.start();
    }

    /** Opens the browser on the intent given and returns it with its page shown. */
    private static NameWebBrowserActivity open(Intent intent) {
        NameWebBrowserActivity activity = Robolectric.buildActivity(NameWebBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the online orders page straight away, for the bridge's calls. */
    private static NameWebBrowserActivity openOrdersPage() {
        Application app = RuntimeEnvironment.getApplication();
        // The tests read the loaded address back from the WebView rather than taking it to be this
        // one.
        NameWebBrowserActivity.start(app, "https://service.example/", "订单查询");
        return open(shadowOf(app).getNextStartedActivity());
    }

    private static WebView webView(NameWebBrowserActivity activity) {
        // The WebView lives in the fragment's view, so this needs open() to have run first.
        return activity.fragment.getView().findViewById(R.id.web_base_webview);
    }

    @Test
    public void ordersRowOpensTheServersOrdersPage() throws Exception {
        NameMainActivity home = MainScreenTest.startHome();
        MainScreenTest.tab(home, R.id.navigation_setting);
        home.findViewById(R.id.tv_order_online).performClick();
        NameWebBrowserActivity activity = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TextView title = activity.fragment.getView().findViewById(R.id.tv_bar_title);
        assertEquals("在线测算订单", title.getText().toString());
        String url = shadowOf(webView(activity)).getLastLoadedUrl();
        assertEquals(server.url() + "/", url);

        String page = fetch(url);
        assertTrue(page, page.contains("lingjiWebApp.MMCLogin(") && page.contains("lingjiWebApp.MMCOnlinePay("));
    }

    /**
     * Fetches outside the WebView; the \A delimiter makes Scanner read the whole body as one
     * token, and s.next() throws NoSuchElementException on an empty body.
     */
    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }

    @Test
    public void pageLoginCallOpensTheLoginScreen() {
        NameWebBrowserActivity activity = openOrdersPage();
        MMCJsCallJava bridge = (MMCJsCallJava) shadowOf(webView(activity)).getJavascriptInterface("lingjiWebApp");
        // MMCLogin takes the name of a JavaScript callback; the looper is idled in case the login
        // start is posted to the main thread.
        bridge.MMCLogin("onLogin");
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginDisplayActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void pageCallbackGetsTheAppInfoWhole() throws Exception {
        NameWebBrowserActivity activity = openOrdersPage();
        MMCJsCallJava bridge = (MMCJsCallJava) shadowOf(webView(activity)).getJavascriptInterface("lingjiWebApp");
        // getAppInfo both returns the info and loads a javascript: url that calls the named
        // callback.
        String info = bridge.getAppInfo("onAppInfo");

        String script = shadowOf(webView(activity)).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:onAppInfo(") && script.endsWith(")"));
        // the callback's one argument, a string literal, holds the status and the app info as JSON
        String argument = new JSONArray("[" + script.substring("javascript:onAppInfo(".length(), script.length() - 1) + "]").getString(0);
        assertEquals(info, new JSONObject(argument).getString("data"));
    }

    @Test
    public void pagePayCallOpensTheCashierOnTheOrder() throws Exception {
        NameWebBrowserActivity activity = openOrdersPage();
        // the order the page asks to pay is one the pay server made
        Matcher order = Pattern.compile("order_id:'([^']+)'").matcher(fetch(shadowOf(webView(activity)).getLastLoadedUrl()));
        assertTrue(order.find());
        assertTrue(PayRoutes.orderIds().contains(order.group(1)));
        MMCJsCallJava bridge = (MMCJsCallJava) shadowOf(webView(activity)).getJavascriptInterface("lingjiWebApp");
        bridge.MMCOnlinePay("{\"order_id\":\"" + order.group(1) + "\",\"pay_point\":\"/\"}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertNotNull(cashier);
        assertEquals(PayActivity.class.getName(), cashier.getComponent().getClassName());
        // The cashier reads its PayParams from this extra key; the order id must pass through
        // unchanged, and the app id must be the value asserted here.
        PayParams params = (PayParams) cashier.getSerializableExtra("com_velviria_pay_intent_params");
        assertEquals(order.group(1), params.getOrderId());
        assertEquals("10057", params.getAppId());
    }

    @Test
    public void jieyiHomeShowsTheUserAndLoadsTheServersHomePage() throws Exception {
        // StartJieYi.host sets the shop's client data before JieYiHomeActivity is built; the home
        // then shows the name and formatted birthday from that data, and its WebView must load
        // /jieyi/home on the server, which answers 200.
        StartJieYi.host(RuntimeEnvironment.getApplication(), new JieYiClientData("李沐阳", 2, "2020030410", false, false));
        JieYiHomeActivity home = Robolectric.buildActivity(JieYiHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李沐阳", ((TextView) home.findViewById(com.velviria.lib.jieyizhuanqu.R.id.baZiUserInfoName)).getText().toString());
        assertEquals("2020年03月04日", ((TextView) home.findViewById(com.velviria.lib.jieyizhuanqu.R.id.baZiUserInfoBirthday)).getText().toString());
        String url = shadowOf(StartJieYi.webView(home)).getLastLoadedUrl();
        assertEquals(server.url() + "/jieyi/home", url);
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }
}
