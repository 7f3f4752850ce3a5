package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvavan.lib.base.ServerSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the web pages the app opens in its browser (the online orders page, the pages named
 * by online-config links, the daily promotion page, action 102 pages), all on hosts that can't be
 * had. Each page is one plain HTML page that talks to the app as the real ones do, through the
 * "lingjiWebApp" bridge: it shows the user the app hands it (getUserInfo), a login button
 * (MMCLogin) and a pay button (MMCOnlinePay) for an order the pay server (PayRoutes) makes for
 * that page view; the online orders page ("/") lists the orders made so far. The BaZi school's
 * article list (data.php, softid getarticle_ml) names one article page here for each of the ten
 * day masters (stems), each with the channel asked for. Everything else under the root path goes
 * on to the log service's route (AnalyticsRoutes), which shares it.
 */
public class WebRoutes implements StandInServer.Routes {
    /** Path prefixes of the pages the code names; "/" itself is the online orders page. */
    private static final String[] PAGES = {"/bundles/", "/spa/", "/mllyuncheng/", "/special/", "/web/"};
    private static final List<String[]> ORDERS = new ArrayList<>();
    private static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
    private static final String ELEMENTS = "木木火火土土金金水水";

    @Override
    public void register(StandInServer server) {
        PayRoutes.product("web_page", "在线测算", "zaixiancesuan", 9.9f);
        server.route("/wallpaper/admin_zx/wallpaper/newwap/data.php", WebRoutes::articles);
        // The root path is shared with the log service: what is no page view goes on to it.
        server.route("/", request -> {
            if (!"GET".equals(request.method) || !isPage(request.path)) {
                return AnalyticsRoutes.upload(request);
            }
            return new StandInServer.Response(200, "text/html; charset=utf-8", page(request));
        });
    }

    private static boolean isPage(String path) {
        if (path.equals("/")) {
            return true;
        }
        for (String prefix : PAGES) {
            if (path.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static String page(StandInServer.Request request) {
        StringBuilder address = new StringBuilder(request.path);
        for (java.util.Map.Entry<String, String> e : request.query.entrySet()) {
            address.append(address.indexOf("?") < 0 ? "?" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        String orderId = PayRoutes.webOrder("web_page", "在线测算 " + request.path);
        List<String[]> orders;
        synchronized (ORDERS) {
            ORDERS.add(new String[]{orderId, request.path});
            orders = new ArrayList<>(ORDERS);
        }
        boolean ordersPage = request.path.equals("/");
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(ordersPage ? "在线订单" : escape(request.path)).append("</title></head><body>")
                .append("<h3>").append(ordersPage ? "在线订单" : escape(address.toString())).append("</h3>")
                .append("<p id=\"user\"></p>")
                .append("<button onclick=\"lingjiWebApp.MMCLogin('onLogin')\">登录</button> ")
                .append("<button onclick=\"lingjiWebApp.MMCOnlinePay(JSON.stringify({order_id:'")
                .append(orderId).append("',pay_point:'").append(request.path.replaceAll("[^A-Za-z0-9/_.-]", ""))
                .append("'}))\">支付订单 ").append(orderId).append("</button>");
        if (ordersPage) {
            html.append("<ul>");
            for (String[] order : orders) {
                html.append("<li>").append(order[0]).append(" · ").append(escape(order[1])).append("</li>");
            }
            html.append("</ul>");
        }
        html.append("<script>")
                .append("function showUser(){document.getElementById('user').textContent='用户：'+lingjiWebApp.getUserInfo();}")
                .append("function onLogin(){showUser();}")
                .append("if(window.lingjiWebApp){showUser();}")
                .append("</script></body></html>");
        return html.toString();
    }

    /** The article list: id, title and page address of each day master's article. */
    private static StandInServer.Response articles(StandInServer.Request request) {
        if (!"getarticle_ml".equals(request.query.get("softid"))) {
            return StandInServer.Response.json(404, "{\"code\":404,\"msg\":\"unknown softid\"}");
        }
        String channel = String.valueOf(request.query.get("channel")).replaceAll("[^A-Za-z0-9_]", "");
        JsonArray list = new JsonArray();
        for (int i = 0; i < STEMS.length(); i++) {
            JsonObject article = new JsonObject();
            article.addProperty("id", i + 1);
            article.addProperty("title", STEMS.charAt(i) + "" + ELEMENTS.charAt(i) + "日主详解");
            article.addProperty("url", ServerSettings.url("http://wap.example/web/bazi/article/" + (i + 1)
                    + "?channel=" + channel));
            list.add(article);
        }
        return StandInServer.Response.json(200, list.toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
