package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the jieyi Q&A shop's order server (lib.jieyizhuanqu OrderService, paths of
 * JieYiConstants.ApiConfig). Orders are held per owner: the user_id when sent, else the device
 * (device_sn / device_id). The web bridge creates an order before paying (v3 create), the pay
 * result unlocks it (v3 unlock); both order lists answer the unlocked orders, newest first, a page
 * at a time; the sync paths move a device's orders to the user that signs in; delete drops one of
 * the device's orders. A list without an owner answers 403 (with an empty page), as the v3 list
 * expects. The home page links each kind of question to its page. The native result page (v2
 * result) answers an unlocked order by its number: the question is the order, its one person the
 * owner, its one tab what the server keeps of the order (number, time); the server's own Q&A
 * content is not stood in for. A locked order answers 403, an unknown one 404.
 */
final class JieyiRoutes implements StandInServer.Routes {

    static final int PAGE_SIZE = 10;

    private static final class Order {
        final String orderSn;
        final String createTime;
        boolean unlocked;

        Order(String orderSn, String createTime) {
            this.orderSn = orderSn;
            this.createTime = createTime;
        }
    }

    private static final Map<String, List<Order>> ORDERS = new LinkedHashMap<>();

    @Override
    public void register(StandInServer server) {
        server.route("/jieyi/v3/order/create", JieyiRoutes::create);
        server.route("/jieyi/v3/order/unlock", JieyiRoutes::unlock);
        server.route("/jieyi/v3/order/list", r -> list(r, true));
        server.route("/jieyi/v2/order/list", r -> list(r, false));
        server.route("/jieyi/v3/order/sync", r -> sync(r, "device_sn"));
        server.route("/jieyi/v2/user/sync", r -> sync(r, "device_id"));
        server.route("/jieyi/v2/order/delete/", JieyiRoutes::delete);
        server.route("/jieyi/v2/order/result/", JieyiRoutes::result);
        server.route("/jieyi/home", JieyiRoutes::home);
    }

    /**
     * The shop's home page (JieYiHomeFragment's web view): a link for each kind of question to the
     * page that asks it, a web page (WebRoutes) whose pay button the shop's bridge turns into an order.
     */
    private static StandInServer.Response home(StandInServer.Request request) {
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>解疑专区</title></head><body><h3>解疑专区</h3><ul>");
        String[][] kinds = {{"career", "事业"}, {"love", "感情"}, {"wealth", "财运"}, {"health", "健康"}};
        for (String[] kind : kinds) {
            html.append("<li><a href=\"/web/jieyi/ask?kind=").append(kind[0]).append("\">").append(kind[1]).append("</a></li>");
        }
        return new StandInServer.Response(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
    }

    private static String owner(Map<String, String> params, String deviceField) {
        String user = params.get("user_id");
        if (user != null && !user.isEmpty()) {
            return "user:" + user;
        }
        String device = params.get(deviceField);
        return device == null || device.isEmpty() ? null : "device:" + device;
    }

    private static StandInServer.Response answer(int code, String msg, JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        if (data != null) {
            body.add("data", data);
        }
        return StandInServer.Response.json(code, body.toString());
    }

    private static synchronized StandInServer.Response create(StandInServer.Request request) {
        Map<String, String> params = request.params();
        String owner = owner(params, "device_sn");
        String orderSn = params.get("order_sn");
        if (owner == null || orderSn == null || orderSn.isEmpty()) {
            return answer(400, "order_sn and owner required", null);
        }
        List<Order> held = ORDERS.computeIfAbsent(owner, k -> new ArrayList<>());
        for (Order order : held) {
            if (order.orderSn.equals(orderSn)) {
                return answer(200, "exists", null);
            }
        }
        held.add(0, new Order(orderSn, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date())));
        return answer(200, "created", null);
    }

    private static synchronized StandInServer.Response unlock(StandInServer.Request request) {
        Map<String, String> params = request.params();
        String owner = owner(params, "device_sn");
        String orderSn = params.get("order_sn");
        for (Order order : ORDERS.getOrDefault(owner, new ArrayList<>())) {
            if (order.orderSn.equals(orderSn)) {
                order.unlocked = true;
                return answer(200, "unlocked", null);
            }
        }
        return answer(404, "no such order", null);
    }

    private static synchronized StandInServer.Response list(StandInServer.Request request, boolean v3) {
        Map<String, String> params = request.params();
        String owner = owner(params, "device_sn");
        int page;
        try {
            page = Math.max(1, Integer.parseInt(params.getOrDefault("current", "1")));
        } catch (NumberFormatException e) {
            return answer(400, "bad page", null);
        }
        List<Order> unlocked = new ArrayList<>();
        for (Order order : ORDERS.getOrDefault(owner, new ArrayList<>())) {
            if (order.unlocked) {
                unlocked.add(order);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(unlocked.size(), page * PAGE_SIZE); i++) {
            Order order = unlocked.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("order_id", order.orderSn);
            item.addProperty("create_time", order.createTime);
            item.add("info", new JsonArray());
            list.add(item);
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("current", page);
        pager.addProperty("per_page", PAGE_SIZE);
        pager.addProperty("total_page", (unlocked.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        // Without an owner: 403 with an empty page, so either reading of the answer shows no orders
        int status = owner == null ? 403 : 200;
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.add(v3 ? "page" : "pager", pager);
        body.add("list", list);
        return StandInServer.Response.json(status, body.toString());
    }

    private static synchronized StandInServer.Response sync(StandInServer.Request request, String deviceField) {
        Map<String, String> params = request.params();
        String user = params.get("user_id");
        String device = params.get(deviceField);
        if (user == null || user.isEmpty() || device == null || device.isEmpty()) {
            return answer(400, "user_id and " + deviceField + " required", null);
        }
        List<Order> fromDevice = ORDERS.remove("device:" + device);
        int moved = fromDevice == null ? 0 : fromDevice.size();
        if (fromDevice != null) {
            ORDERS.computeIfAbsent("user:" + user, k -> new ArrayList<>()).addAll(0, fromDevice);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", moved);
        return answer(200, "synced", data);
    }

    private static synchronized StandInServer.Response result(StandInServer.Request request) {
        String orderSn = request.path.substring("/jieyi/v2/order/result/".length());
        for (Map.Entry<String, List<Order>> held : ORDERS.entrySet()) {
            for (Order order : held.getValue()) {
                if (!order.orderSn.equals(orderSn)) {
                    continue;
                }
                if (!order.unlocked) {
                    return answer(403, "order not unlocked", null);
                }
                JsonObject person = new JsonObject();
                String owner = held.getKey();
                person.addProperty("name", owner.startsWith("user:") ? owner.substring(5) : "本机用户");
                person.addProperty("gender", "");
                person.addProperty("date_string", "");
                JsonArray people = new JsonArray();
                people.add(person);
                JsonArray items = new JsonArray();
                items.add(text("订单号", order.orderSn));
                items.add(text("下单时间", order.createTime));
                JsonObject tab = new JsonObject();
                tab.addProperty("tab_name", "订单");
                tab.add("data", items);
                JsonArray tabs = new JsonArray();
                tabs.add(tab);
                JsonObject data = new JsonObject();
                data.addProperty("ask_title", "解疑订单 " + order.orderSn);
                // both lists go as JSON text inside data, as the result page reads them
                data.addProperty("testing_people", people.toString());
                data.addProperty("testing_result", tabs.toString());
                return answer(200, "ok", data);
            }
        }
        return answer(404, "no such order", null);
    }

    /** One text section of a result tab (score 0). */
    private static JsonObject text(String title, String paragraph) {
        JsonObject item = new JsonObject();
        item.addProperty("title", title);
        item.addProperty("score", 0);
        JsonArray description = new JsonArray();
        description.add(paragraph);
        item.add("description", description);
        return item;
    }

    private static synchronized StandInServer.Response delete(StandInServer.Request request) {
        String orderSn = request.path.substring("/jieyi/v2/order/delete/".length());
        String owner = owner(request.params(), "device_id");
        Iterator<Order> it = ORDERS.getOrDefault(owner, new ArrayList<>()).iterator();
        while (it.hasNext()) {
            if (it.next().orderSn.equals(orderSn)) {
                it.remove();
                return answer(200, "deleted", null);
            }
        }
        return answer(404, "no such order", null);
    }
}
