package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the BaZi order list (oms.mmc.app.eightcharacters ContactApi.fetchOrderPage, POST
 * /v3/bazi/list on the contacts host): answers one page of the orders held for the user in the form
 * field user_id, newest first, PAGE_SIZE to a page, with the paging counters. Without a user_id it
 * holds none. Only a test's own call (addOrder) stores an order.
 */
public final class OrderRoutes implements StandInServer.Routes {

    static final int PAGE_SIZE = 20;

    private static final Map<String, List<JsonObject>> ORDERS = new LinkedHashMap<>();

    public static synchronized void addOrder(String userId, String orderId, String subject, String payTime) {
        JsonObject order = new JsonObject();
        order.addProperty("order_id", orderId);
        order.addProperty("subject", subject);
        order.addProperty("pay_time", payTime);
        ORDERS.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, order);
    }


    @Override
    public void register(StandInServer server) {
        server.route("/v3/bazi/list", OrderRoutes::list);
    }

    private static StandInServer.Response list(StandInServer.Request request) {
        Map<String, String> params = request.params();
        int page;
        try {
            page = Math.max(1, Integer.parseInt(params.getOrDefault("page", "1")));
        } catch (NumberFormatException e) {
            return StandInServer.Response.json(400, "{\"code\":400,\"msg\":\"bad page\"}");
        }
        List<JsonObject> held;
        synchronized (OrderRoutes.class) {
            String userId = params.get("user_id");
            held = new ArrayList<>(userId == null ? new ArrayList<>() : ORDERS.getOrDefault(userId, new ArrayList<>()));
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(held.size(), page * PAGE_SIZE); i++) {
            list.add(held.get(i));
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("total", held.size());
        pager.addProperty("per_page", PAGE_SIZE);
        pager.addProperty("current", page);
        pager.addProperty("total_page", (held.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonObject body = new JsonObject();
        body.add("pager", pager);
        body.add("list", list);
        return StandInServer.Response.json(200, body.toString());
    }
}
