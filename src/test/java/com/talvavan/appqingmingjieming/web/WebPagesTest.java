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

import com.talvavan.appqingmingjieming.R;
import com.talvavan.pay.PayActivity;
import com.talvavan.pay.model.PayParams;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import oms.mmc.web.MMCJsCallJava;
import standin.StandInServer;

/**
 * The in-app browser: the online orders page opens on the address the code names, served by the
 * stand-in server, and the page's bridge ("lingjiWebApp") reaches the app's login and cashier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talvavan.qumingdashi.NameApplication.class)
public class WebPagesTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    /** Opens the browser as the online orders row does and returns the shown page's WebView. */
    private NameWebBrowserActivity openOrdersPage() {
        Application app = RuntimeEnvironment.getApplication();
        NameWebBrowserActivity.start(app, "https://service.example/", "订单查询");
        Intent intent = shadowOf(app).getNextStartedActivity();
        NameWebBrowserActivity activity = Robolectric.buildActivity(NameWebBrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebView webView(NameWebBrowserActivity activity) {
        return activity.fragment.getView().findViewById(R.id.web_base_webview);
    }

    @Test
    public void ordersPageLoadsTheServersPage() throws Exception {
        NameWebBrowserActivity activity = openOrdersPage();
        TextView title = activity.fragment.getView().findViewById(R.id.tv_bar_title);
        assertEquals("订单查询", title.getText().toString());
        String url = shadowOf(webView(activity)).getLastLoadedUrl();
        assertEquals(server.url() + "/", url);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String page = s.next();
            assertTrue(page, page.contains("lingjiWebApp.MMCLogin(") && page.contains("lingjiWebApp.MMCOnlinePay("));
        }
    }

    @Test
    public void pageLoginCallOpensTheLoginScreen() {
        NameWebBrowserActivity activity = openOrdersPage();
        MMCJsCallJava bridge = (MMCJsCallJava) shadowOf(webView(activity)).getJavascriptInterface("lingjiWebApp");
        bridge.MMCLogin("onLogin");
        shadowOf(Looper.getMainLooper()).idle();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginDisplayActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void pagePayCallOpensTheCashierOnTheOrder() {
        NameWebBrowserActivity activity = openOrdersPage();
        MMCJsCallJava bridge = (MMCJsCallJava) shadowOf(webView(activity)).getJavascriptInterface("lingjiWebApp");
        bridge.MMCOnlinePay("{\"order_id\":\"web7\",\"pay_point\":\"/\"}");
        shadowOf(Looper.getMainLooper()).idle();

        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertNotNull(cashier);
        assertEquals(PayActivity.class.getName(), cashier.getComponent().getClassName());
        PayParams params = (PayParams) cashier.getSerializableExtra("com_velviria_pay_intent_params");
        assertEquals("web7", params.getOrderId());
        assertEquals("10057", params.getAppId());
    }
}
