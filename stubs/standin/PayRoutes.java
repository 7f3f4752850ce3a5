/*
 * Serves HTTP routes that imitate a pay back end (pay channels, price quotes, installations,
 * account binding, orders, coupons, records, charges, price adjustment and a prize list), all kept
 * in static maps and lists that every handler reads and changes only while holding the PayRoutes
 * class lock. An order made by createOrder takes its prices from the product catalog, uses a sale
 * price where one is running, lets custom_amount replace the total and lets coupon_id apply one
 * coupon. charge then builds channel parameters or a charge page URL from the order. Only markPaid
 * sets an order to paid; that marks its coupon used and lets recordJson list the services bought
 * for the order's record. One sequence counter numbers order, coupon and record ids alike.
 * register stores the server that charge uses to build its URL, so register must run before any
 * charge request.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the pay services the cashier (com.talvavan.pay.net.PayApi) calls: the order service
 * (api.paysvc.example /order_app/...), the charge service (charge.paysvc.example /api/v1/charge),
 * the pricing service (pricing.paysvc.example /api/v1/orders/adjustprice) and the old pay SDK's
 * prize list (pay.example /prize/list, the coupons kept here). Prices come from the
 * product catalog kept here, coupons from the coupons granted here, orders and records from what
 * the app posted. No payment can be made: every order stays unpaid unless a test calls markPaid.
 * The charge answers carry what the app hands to Alipay/WeChat (whose stand-ins pay nothing) or a
 * charge page on this server that says so.
 */
public final class PayRoutes implements StandInServer.Routes {

    private static final Gson GSON = new Gson();
    private static final long DAY = 24L * 3600 * 1000;

    private static final class Product {
        String id;
        String name;
        String service;
        float price;
        float salePrice = -1;
        long saleEnd;

        boolean onSale(long now) {
            return salePrice >= 0 && saleEnd > now;
        }
    }

    private static final class Order {
        String id;
        String installationId;
        String userId;
        String module;
        String subject;
        String description;
        String recordId;
        String channel;
        List<String> productIds = new ArrayList<>();
        float originalAmount;
        float amount;
        String couponId;
        String status = "unpaid";
        long createdAt;
        long paidAt;
    }

    private static final class Coupon {
        String id;
        String code;
        String userId;
        String appId;
        String name;
        String type;
        float save;
        float maxSave;
        float discount;
        float threshold;
        long expiresAt;
        boolean used;
    }

    private static final class Record {
        String id;
        String deviceSn;
        String userId;
        String entityName;
        Map<String, String> attributes = new LinkedHashMap<>();
        long createdAt;
        long updatedAt;
    }

    private static final Map<String, Product> products = new LinkedHashMap<>();
    private static final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> installations = new LinkedHashMap<>();
    private static final Map<String, Order> orders = new LinkedHashMap<>();
    private static final List<Coupon> coupons = new ArrayList<>();
    private static final Map<String, Record> records = new LinkedHashMap<>();
    private static long sequence = 1000;

    static {
        // The one product id the app's own code names (the baby naming checkout).
        product("100260006", "高分吉名", "gaofenjiming", 68f);
        channel("1", "alipay_app", "支付宝", "支付宝安全支付", "推荐");
        channel("2", "wechat_app", "微信支付", "微信安全支付", null);
        channel("3", "alipay_wap", "支付宝网页支付", "无需安装支付宝", null);
        channel("4", "wechat_h5", "微信网页支付", "在浏览器中完成微信支付", null);
    }

    private StandInServer server;

    // ---- what tests and other areas' routes call (not reachable over HTTP) ----

    /**
     * Adds (or replaces) a product of the catalog; service is the name a paid order gives the
     * record it was bought for (a package names its services separated by commas).
     */
    public static synchronized void product(String id, String name, String service, float price) {
        Product p = new Product();
        p.id = id;
        p.name = name;
        p.service = service;
        p.price = price;
        products.put(id, p);
    }

    /**
     * Puts a product on sale at salePrice until endMillis.
     */
    public static synchronized void sale(String id, float salePrice, long endMillis) {
        Product p = products.get(id);
        p.salePrice = salePrice;
        p.saleEnd = endMillis;
    }

    /**
     * The only way an order becomes paid here: a test's own call.
     */
    public static synchronized void markPaid(String orderId) {
        Order order = orders.get(orderId);
        order.status = "paid";
        order.paidAt = System.currentTimeMillis();
        Coupon coupon = findCoupon(order.couponId);
        if (coupon != null) {
            coupon.used = true;
        }
    }

    public static synchronized boolean isPaid(String orderId) {
        Order order = orders.get(orderId);
        return order != null && "paid".equals(order.status);
    }

    /**
     * The order ids posted so far, oldest first.
     */
    public static synchronized List<String> orderIds() {
        return new ArrayList<>(orders.keySet());
    }

    /**
     * The order a web page view asks the app to pay (WebRoutes): made through the order path like
     * the app's own, for the page's product under the pages' own installation; its id.
     */
    static synchronized String webOrder(String productId, String subject) {
        installations.computeIfAbsent("web", k -> new LinkedHashMap<>()).put("device_sn", "web");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("installation_id", "web");
        f.put("module", "web");
        f.put("products", "[{\"id\":\"" + productId + "\"}]");
        f.put("subject", subject);
        String body = new String(createOrder(f).body, java.nio.charset.StandardCharsets.UTF_8);
        return JsonParser.parseString(body).getAsJsonObject().get("order_id").getAsString();
    }

    // ---- the routes ----

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.route("/order_app/apps/", signed(this::channels));
        server.route("/order_app/products/", signed(this::payPoint));
        server.route("/order_app/installations", signed(this::installation));
        server.route("/order_app/bind/account", signed(this::bindAccount));
        server.route("/order_app/orders", signed(this::orders));
        server.route("/order_app/orders/", signed(this::order));
        server.route("/order_app/coupons", signed(this::coupons));
        server.route("/order_app/apppages", signed(this::pages));
        server.route("/order_app/records", signed(this::records));
        server.route("/order_app/records/", signed(this::deleteRecord));
        server.route("/order_app/charge_page/", this::chargePage);
        server.route("/api/v1/charge", signed(this::charge));
        server.route("/api/v1/orders/adjustprice", signed(this::adjustPrice));
        server.route("/prize/list", PayRoutes::prizes);
    }

    private StandInServer.Response channels(StandInServer.Request request) {
        String[] parts = request.path.split("/");
        // /order_app/apps/{appId}/channels
        if (parts.length != 5 || !"channels".equals(parts[4]) || !"GET".equals(request.method)) {
            return error(404, "not found");
        }
        JsonArray list = new JsonArray();
        synchronized (PayRoutes.class) {
            for (JsonObject c : channels.values()) {
                list.add(c.deepCopy());
            }
        }
        JsonObject body = new JsonObject();
        body.add("list", list);
        return ok(body);
    }

    private StandInServer.Response payPoint(StandInServer.Request request) {
        String ids = request.path.substring("/order_app/products/".length());
        synchronized (PayRoutes.class) {
            List<Product> list = new ArrayList<>();
            for (String id : ids.split("-")) {
                Product p = products.get(id);
                if (p == null) {
                    return error(404, "product " + id + " not found");
                }
                list.add(p);
            }
            long now = System.currentTimeMillis();
            float origin = 0;
            float amount = 0;
            long saleEnd = 0;
            List<String> names = new ArrayList<>();
            for (Product p : list) {
                origin += p.price;
                if (p.onSale(now)) {
                    amount += p.salePrice;
                    saleEnd = saleEnd == 0 ? p.saleEnd : Math.min(saleEnd, p.saleEnd);
                } else {
                    amount += p.price;
                }
                names.add(p.name);
            }
            JsonObject body = new JsonObject();
            body.addProperty("name", String.join("、", names));
            body.addProperty("currency", "CNY");
            body.addProperty("amount", round(amount));
            body.addProperty("origin_amount", round(origin));
            body.addProperty("price_adjustment", saleEnd != 0);
            if (saleEnd != 0) {
                body.addProperty("price_adjustment_e", time(saleEnd));
            }
            return ok(body);
        }
    }

    private StandInServer.Response installation(StandInServer.Request request) {
        if (!"POST".equals(request.method)) {
            return error(404, "not found");
        }
        Map<String, String> fields = request.params();
        if (isEmpty(fields.get("device_sn"))) {
            return error(422, "device_sn is required");
        }
        String id = UUID.randomUUID().toString();
        synchronized (PayRoutes.class) {
            installations.put(id, fields);
        }
        JsonObject body = new JsonObject();
        body.addProperty("id", id);
        return StandInServer.Response.json(201, body.toString());
    }

    private StandInServer.Response bindAccount(StandInServer.Request request) {
        Map<String, String> fields = request.params();
        String userId = fields.get("user_id");
        synchronized (PayRoutes.class) {
            Map<String, String> installation = installations.get(fields.get("installation_id"));
            if (installation == null) {
                return error(404, "installation not found");
            }
            if (isEmpty(userId)) {
                return error(422, "user_id is required");
            }
            installation.put("user_id", userId);
        }
        JsonObject body = new JsonObject();
        body.addProperty("installation_id", fields.get("installation_id"));
        body.addProperty("user_id", userId);
        return StandInServer.Response.json(201, body.toString());
    }

    private StandInServer.Response orders(StandInServer.Request request) {
        if ("POST".equals(request.method)) {
            return createOrder(request.params());
        }
        Map<String, String> q = request.params();
        Set<String> statuses = split(q.get("status"));
        Set<String> productIds = split(q.get("product_id"));
        String userId = q.get("user_id");
        String deviceSn = q.get("device_sn");
        synchronized (PayRoutes.class) {
            List<JsonObject> list = new ArrayList<>();
            List<Order> all = new ArrayList<>(orders.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Order o = all.get(i);
                Map<String, String> installation = installations.get(o.installationId);
                boolean mine = (!isEmpty(userId) && userId.equals(o.userId))
                        || (!isEmpty(deviceSn) && installation != null && deviceSn.equals(installation.get("device_sn")));
                if (!mine && (!isEmpty(userId) || !isEmpty(deviceSn))) {
                    continue;
                }
                if (!isEmpty(q.get("module")) && !q.get("module").equals(o.module)) {
                    continue;
                }
                if (!statuses.isEmpty() && !statuses.contains(o.status)) {
                    continue;
                }
                if (!productIds.isEmpty() && java.util.Collections.disjoint(productIds, o.productIds)) {
                    continue;
                }
                list.add(orderJson(o));
            }
            return ok(page(list, q));
        }
    }

    private static StandInServer.Response createOrder(Map<String, String> f) {
        synchronized (PayRoutes.class) {
            if (!installations.containsKey(f.get("installation_id"))) {
                return error(404, "installation not found");
            }
            Order order = new Order();
            order.installationId = f.get("installation_id");
            order.userId = f.get("user_id");
            order.module = f.get("module");
            order.description = f.get("description");
            order.recordId = f.get("record_id");
            order.channel = f.get("channel");
            long now = System.currentTimeMillis();
            List<String> names = new ArrayList<>();
            JsonArray items;
            try {
                items = JsonParser.parseString(f.get("products")).getAsJsonArray();
            } catch (Exception e) {
                return error(422, "products must be a JSON array");
            }
            for (JsonElement item : items) {
                String id = item.getAsJsonObject().get("id").getAsString();
                Product p = products.get(id);
                if (p == null) {
                    return error(404, "product " + id + " not found");
                }
                order.productIds.add(id);
                order.originalAmount += p.price;
                order.amount += p.onSale(now) ? p.salePrice : p.price;
                names.add(p.name);
            }
            if (order.productIds.isEmpty()) {
                return error(422, "no products");
            }
            if (!isEmpty(f.get("custom_amount"))) {
                order.originalAmount = Float.parseFloat(f.get("custom_amount"));
                order.amount = order.originalAmount;
            }
            if (!isEmpty(f.get("coupon_id"))) {
                Coupon coupon = findCoupon(f.get("coupon_id"));
                if (coupon == null || !usable(coupon, order.userId, now) || coupon.threshold > order.amount) {
                    return error(404, "coupon not usable");
                }
                order.couponId = coupon.id;
                order.amount = applyCoupon(coupon, order.amount);
            }
            order.subject = isEmpty(f.get("subject")) ? String.join("、", names) : f.get("subject");
            order.createdAt = now;
            order.id = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now)) + (++sequence);
            orders.put(order.id, order);
            return StandInServer.Response.json(201, orderJson(order).toString());
        }
    }

    private StandInServer.Response order(StandInServer.Request request) {
        String id = request.path.substring("/order_app/orders/".length());
        synchronized (PayRoutes.class) {
            Order order = orders.get(id);
            if (order == null || !"GET".equals(request.method)) {
                return error(404, "order not found");
            }
            return ok(orderJson(order));
        }
    }

    /**
     * A user's coupons for an app, earliest expiry first. The first time a user asks for an app's
     * coupons, the new-user coupon is granted.
     */
    private StandInServer.Response coupons(StandInServer.Request request) {
        Map<String, String> q = request.params();
        String userId = q.get("user_id");
        String appId = q.get("app_id");
        JsonArray list = new JsonArray();
        if (isEmpty(userId) || isEmpty(appId)) {
            return ok(list);
        }
        synchronized (PayRoutes.class) {
            long now = System.currentTimeMillis();
            boolean granted = false;
            for (Coupon c : coupons) {
                granted |= userId.equals(c.userId) && appId.equals(c.appId);
            }
            if (!granted) {
                Coupon c = new Coupon();
                c.id = "C" + (++sequence);
                c.code = "NEW" + UUID.randomUUID().toString().substring(0, 8).toUpperCase(Locale.US);
                c.userId = userId;
                c.appId = appId;
                c.name = "新手优惠券";
                c.type = "save";
                c.save = 10;
                c.maxSave = 10;
                c.threshold = 20;
                c.expiresAt = now + 7 * DAY;
                coupons.add(c);
            }
            List<Coupon> mine = new ArrayList<>();
            for (Coupon c : coupons) {
                if (appId.equals(c.appId) && usable(c, userId, now)) {
                    mine.add(c);
                }
            }
            boolean desc = "desc".equals(q.get("sort"));
            mine.sort((a, b) -> desc ? Long.compare(b.expiresAt, a.expiresAt) : Long.compare(a.expiresAt, b.expiresAt));
            for (Coupon c : mine) {
                JsonObject json = new JsonObject();
                json.addProperty("name", c.name);
                json.addProperty("code", c.code);
                json.addProperty("type", c.type);
                json.addProperty("save", c.save);
                json.addProperty("max_save", c.maxSave);
                json.addProperty("discount", c.discount);
                json.addProperty("expired_at", time(c.expiresAt));
                JsonObject scope = new JsonObject();
                scope.addProperty("amount", c.threshold);
                scope.addProperty("coupon_id", c.id);
                json.add("scope", scope);
                JsonArray modules = new JsonArray();
                JsonObject module = new JsonObject();
                module.addProperty("module_code", c.appId);
                modules.add(module);
                json.add("module_scopes", modules);
                list.add(json);
            }
        }
        return ok(list);
    }

    /**
     * The old pay SDK's prize list (a form field "content" with userid, prizeruleid, page,
     * productid): the user's coupons kept here, ten a page by expiry, each as a prize (money off:
     * price type 1 and the sum; a discount: its percentage), usable 0, used 1, expired 3. The
     * answer is the SDK's: status 1 with the page as content; no user, status 0.
     */
    private static StandInServer.Response prizes(StandInServer.Request request) {
        JsonObject q;
        try {
            q = JsonParser.parseString(request.params().get("content")).getAsJsonObject();
        } catch (Exception e) {
            q = new JsonObject();
        }
        String userId = q.has("userid") && !q.get("userid").isJsonNull() ? q.get("userid").getAsString() : "";
        JsonObject answer = new JsonObject();
        if (userId.isEmpty()) {
            answer.addProperty("status", 0);
            answer.addProperty("content", "userid is required");
            return ok(answer);
        }
        List<Coupon> mine = new ArrayList<>();
        synchronized (PayRoutes.class) {
            for (Coupon c : coupons) {
                if (userId.equals(c.userId)) {
                    mine.add(c);
                }
            }
        }
        mine.sort((a, b) -> Long.compare(a.expiresAt, b.expiresAt));
        int page = Math.max(1, q.has("page") ? q.get("page").getAsInt() : 1);
        long now = System.currentTimeMillis();
        JsonArray lists = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(mine.size(), page * 10); i++) {
            Coupon c = mine.get(i);
            boolean money = !"discount".equals(c.type);
            JsonObject prize = new JsonObject();
            prize.addProperty("prizeid", c.id);
            prize.addProperty("prizeruleid", q.has("prizeruleid") ? q.get("prizeruleid").getAsString() : "");
            prize.addProperty("price_type", money ? "1" : "2");
            prize.addProperty("num", money ? c.save : c.discount);
            prize.addProperty("prizename", c.name);
            prize.addProperty("code", c.code);
            prize.addProperty("prizestatus", c.used ? 1 : c.expiresAt <= now ? 3 : 0);
            prize.addProperty("overtime", String.valueOf(c.expiresAt / 1000));
            prize.addProperty("productid_android", q.has("productid") ? q.get("productid").getAsString() : "");
            lists.add(prize);
        }
        JsonObject content = new JsonObject();
        content.addProperty("current_page", page);
        content.addProperty("total_page", (mine.size() + 9) / 10);
        content.add("lists", lists);
        answer.addProperty("status", 1);
        answer.addProperty("content", content.toString());
        return ok(answer);
    }

    /**
     * Service pages (the cashier's introducer banner); none are kept here, so the list is empty.
     */
    private StandInServer.Response pages(StandInServer.Request request) {
        JsonObject body = new JsonObject();
        body.add("list", new JsonArray());
        return ok(body);
    }

    private StandInServer.Response records(StandInServer.Request request) {
        Map<String, String> f = request.params();
        synchronized (PayRoutes.class) {
            if ("POST".equals(request.method)) {
                if (isEmpty(f.get("device_sn")) && isEmpty(f.get("user_id"))) {
                    return error(422, "device_sn or user_id is required");
                }
                Record record = new Record();
                record.id = "R" + (++sequence);
                record.deviceSn = f.get("device_sn");
                record.userId = f.get("user_id");
                record.entityName = f.get("entity_name");
                if (!putAttributes(record, f.get("attributes"))) {
                    return error(422, "attributes must be a JSON object");
                }
                record.createdAt = System.currentTimeMillis();
                record.updatedAt = record.createdAt;
                records.put(record.id, record);
                JsonObject body = new JsonObject();
                body.addProperty("id", record.id);
                return StandInServer.Response.json(201, body.toString());
            }
            List<JsonObject> list = new ArrayList<>();
            List<Record> all = new ArrayList<>(records.values());
            for (int i = all.size() - 1; i >= 0; i--) {
                Record r = all.get(i);
                if (!owns(r, f.get("device_sn"), f.get("user_id"))) {
                    continue;
                }
                if (!isEmpty(f.get("entity_name")) && !f.get("entity_name").equals(r.entityName)) {
                    continue;
                }
                list.add(recordJson(r));
            }
            return ok(page(list, f));
        }
    }

    private StandInServer.Response deleteRecord(StandInServer.Request request) {
        if ("PUT".equals(request.method)) {
            return updateRecord(request);
        }
        if (!"DELETE".equals(request.method)) {
            return error(404, "not found");
        }
        String id = request.path.substring("/order_app/records/".length());
        Map<String, String> f = request.params();
        int deleted = 0;
        synchronized (PayRoutes.class) {
            Record r = records.get(id);
            if (r != null && owns(r, f.get("device_sn"), f.get("user_id"))) {
                records.remove(id);
                deleted = 1;
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("deleted", deleted);
        return ok(body);
    }

    /**
     * Sets the record's fields from the app's attributes JSON (keys in snake case); false when it
     * is not a JSON object.
     */
    private static boolean putAttributes(Record record, String json) {
        try {
            JsonObject attributes = JsonParser.parseString(json).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : attributes.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    record.attributes.put(snakeCase(e.getKey()), e.getValue().getAsString());
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A record's fields changed (the archive edit): the record's own fields, as they now stand.
     */
    private StandInServer.Response updateRecord(StandInServer.Request request) {
        String id = request.path.substring("/order_app/records/".length());
        Map<String, String> f = request.params();
        synchronized (PayRoutes.class) {
            Record r = records.get(id);
            if (r == null || !owns(r, f.get("device_sn"), f.get("user_id"))) {
                return error(404, "record not found");
            }
            if (!putAttributes(r, f.get("attributes"))) {
                return error(422, "attributes must be a JSON object");
            }
            r.updatedAt = System.currentTimeMillis();
            JsonObject body = new JsonObject();
            body.addProperty("id", r.id);
            for (Map.Entry<String, String> e : r.attributes.entrySet()) {
                body.addProperty(e.getKey(), e.getValue());
            }
            return ok(body);
        }
    }

    /**
     * What the app hands to the pay channel for an unpaid order.
     */
    private StandInServer.Response charge(StandInServer.Request request) {
        Map<String, String> q = request.params();
        synchronized (PayRoutes.class) {
            Order order = orders.get(q.get("order_id"));
            JsonObject channel = channels.get(q.get("channel_id"));
            if (order == null || channel == null) {
                return error(404, "order or channel not found");
            }
            if ("paid".equals(order.status)) {
                return error(409, "order already paid");
            }
            String mark = channel.get("mark").getAsString();
            order.channel = mark;
            JsonObject body = new JsonObject();
            body.addProperty("order_id", order.id);
            body.addProperty("channel", mark);
            String amount = String.format(Locale.US, "%.2f", order.amount);
            if ("alipay_app".equals(mark)) {
                JsonObject parameters = new JsonObject();
                // Alipay's app pay order string carries out_trade_no, total_amount and subject
                // inside a biz_content JSON field and ends with sign and sign_type. This string
                // puts those fields at the top level and has no signature, so it only suits an
                // Alipay client that does not check what it is given.
                parameters.addProperty("string", "app_id=" + q.get("app_id") + "&method=alipay.trade.app.pay"
                        + "&out_trade_no=" + order.id + "&total_amount=" + amount + "&subject=" + order.subject);
                body.addProperty("parameters", parameters.toString());
            } else if ("wechat_app".equals(mark)) {
                JsonObject parameters = new JsonObject();
                // WeChat assigns an APP pay appid and a numeric merchant partnerid. Here the appid
                // is "wx" followed by the app's own id, and the partnerid is a fixed word.
                parameters.addProperty("appid", "wx" + q.get("app_id"));
                parameters.addProperty("partnerid", "standin");
                parameters.addProperty("prepayid", "prepay" + order.id);
                parameters.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                parameters.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                parameters.addProperty("package", "Sign=WXPay");
                // WeChat's APP pay sign is an MD5 or HMAC-SHA256 digest of the sorted parameters
                // and the merchant key. Here it is the hex of Java's String.hashCode of the order
                // id followed by the amount, for example the hash of an id such as 202401011001
                // followed by 68.00.
                parameters.addProperty("sign", Integer.toHexString((order.id + amount).hashCode()));
                body.addProperty("parameters", parameters.toString());
            } else {
                body.addProperty("charge_url", server.url() + "/order_app/charge_page/" + order.id + "?channel=" + mark);
            }
            return ok(body);
        }
    }

    /**
     * The page a web channel opens: no payment can be made on this stand-in.
     */
    private StandInServer.Response chargePage(StandInServer.Request request) {
        String id = request.path.substring("/order_app/charge_page/".length());
        Order order;
        synchronized (PayRoutes.class) {
            order = orders.get(id);
        }
        if (order == null) {
            return new StandInServer.Response(404, "text/html; charset=utf-8", "<html><body>订单不存在</body></html>");
        }
        String html = "<html><body><h3>" + order.subject + "</h3><p>应付 ¥" + round(order.amount)
                + "</p><p>此处为测试环境，无法完成支付，订单保持未支付。</p></body></html>";
        return new StandInServer.Response(200, "text/html; charset=utf-8", html);
    }

    /**
     * Applies a coupon (by its code) to an unpaid order.
     */
    private StandInServer.Response adjustPrice(StandInServer.Request request) {
        Map<String, String> q = request.params();
        synchronized (PayRoutes.class) {
            Order order = orders.get(q.get("order_id"));
            if (order == null) {
                return error(404, "order not found");
            }
            Coupon coupon = null;
            for (Coupon c : coupons) {
                if (c.code.equals(q.get("coupon_code"))) {
                    coupon = c;
                }
            }
            long now = System.currentTimeMillis();
            if ("paid".equals(order.status) || coupon == null || !usable(coupon, order.userId, now)
                    || coupon.threshold > order.originalAmount || order.couponId != null) {
                return error(422, "coupon can't be used on this order");
            }
            order.couponId = coupon.id;
            order.amount = applyCoupon(coupon, order.amount);
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("msg", "ok");
            body.add("order", orderJson(order));
            return ok(body);
        }
    }

    // ---- helpers ----

    private static void channel(String id, String mark, String name, String description, String tip) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("mark", mark);
        c.addProperty("name", name);
        c.addProperty("description", description);
        if (tip != null) {
            JsonObject payTip = new JsonObject();
            payTip.addProperty("title", tip);
            c.add("pay_tip", payTip);
        }
        channels.put(id, c);
    }

    /**
     * The pay services answer signed requests only: a Date and an hmac Authorization header.
     */
    private static StandInServer.Route signed(StandInServer.Route route) {
        // The hmac authentication scheme recomputes the signature from the signed headers and a
        // shared secret, and it refuses a mismatch. This wrapper checks only that a non-empty Date
        // header exists and that Authorization starts with "hmac username=" and contains
        // signature=". Any value in that shape passes, and it is never checked against a secret.
        return request -> {
            String auth = request.header("Authorization");
            if (isEmpty(request.header("Date")) || auth == null || !auth.startsWith("hmac username=")
                    || !auth.contains("signature=\"")) {
                return error(401, "unsigned request");
            }
            return route.handle(request);
        };
    }

    private static Coupon findCoupon(String id) {
        for (Coupon c : coupons) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static boolean usable(Coupon c, String userId, long now) {
        return !c.used && c.expiresAt > now && c.userId.equals(userId);
    }

    /**
     * save and random take off the smaller of save and maxSave; discount is a percentage with at
     * most maxSave taken off. Never below 0.01.
     */
    private static float applyCoupon(Coupon c, float amount) {
        float result;
        if ("discount".equals(c.type)) {
            result = Math.max(amount * c.discount / 100f, amount - c.maxSave);
        } else {
            result = amount - Math.min(c.save, c.maxSave);
        }
        return round(Math.max(result, 0.01f));
    }

    private static boolean owns(Record r, String deviceSn, String userId) {
        return (!isEmpty(userId) && userId.equals(r.userId)) || (!isEmpty(deviceSn) && deviceSn.equals(r.deviceSn));
    }

    private static JsonObject orderJson(Order o) {
        JsonObject json = new JsonObject();
        json.addProperty("order_id", o.id);
        json.addProperty("subject", o.subject);
        json.addProperty("description", o.description);
        json.addProperty("currency", "CNY");
        json.addProperty("amount", round(o.amount));
        json.addProperty("original_amount", round(o.originalAmount));
        json.addProperty("status", o.status);
        json.addProperty("record_id", o.recordId);
        json.addProperty("user_id", o.userId);
        json.addProperty("channel", o.channel);
        json.addProperty("coupon_id", o.couponId);
        json.addProperty("created_at", time(o.createdAt));
        if (o.paidAt != 0) {
            json.addProperty("paid_at", time(o.paidAt));
        }
        JsonObject module = new JsonObject();
        module.addProperty("code", o.module);
        module.addProperty("title", o.module);
        json.add("pay_module", module);
        json.add("products", GSON.toJsonTree(o.productIds));
        return json;
    }

    /**
     * A record with its fields as a key/value list, and the services its paid orders bought.
     */
    private static JsonObject recordJson(Record r) {
        JsonObject json = new JsonObject();
        json.addProperty("id", r.id);
        json.addProperty("entity_name", r.entityName);
        json.addProperty("user_id", r.userId);
        json.addProperty("created_at", time(r.createdAt));
        json.addProperty("updated_at", time(r.updatedAt));
        JsonArray attributes = new JsonArray();
        for (Map.Entry<String, String> e : r.attributes.entrySet()) {
            JsonObject pair = new JsonObject();
            pair.addProperty("key", e.getKey());
            pair.addProperty("value", e.getValue());
            attributes.add(pair);
        }
        JsonObject attributeList = new JsonObject();
        attributeList.add("list", attributes);
        json.add("attributes", attributeList);
        Set<String> bought = new LinkedHashSet<>();
        for (Order o : orders.values()) {
            if ("paid".equals(o.status) && r.id.equals(o.recordId)) {
                for (String id : o.productIds) {
                    Product p = products.get(id);
                    bought.addAll(Arrays.asList((p == null || p.service == null ? id : p.service).split(",")));
                }
            }
        }
        JsonArray services = new JsonArray();
        for (String name : bought) {
            JsonObject service = new JsonObject();
            service.addProperty("name", name);
            services.add(service);
        }
        JsonObject serviceList = new JsonObject();
        serviceList.add("list", services);
        json.add("services", serviceList);
        return json;
    }

    private static JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int perPage = Math.max(1, parseInt(q.get("per_page"), 20));
        int current = Math.max(1, parseInt(q.get("page"), 1));
        int total = (all.size() + perPage - 1) / perPage;
        JsonArray list = new JsonArray();
        for (int i = (current - 1) * perPage; i < Math.min(all.size(), current * perPage); i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("current", current);
        page.addProperty("total_page", total);
        page.addProperty("per_page", perPage);
        page.addProperty("total", all.size());
        JsonObject meta = new JsonObject();
        meta.add("page", page);
        JsonObject body = new JsonObject();
        body.add("list", list);
        body.add("meta", meta);
        return body;
    }

    private static StandInServer.Response ok(JsonElement body) {
        return StandInServer.Response.json(200, body.toString());
    }

    private static StandInServer.Response error(int status, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("msg", msg);
        return StandInServer.Response.json(status, body.toString());
    }

    private static Set<String> split(String text) {
        Set<String> set = new LinkedHashSet<>();
        if (!isEmpty(text)) {
            set.addAll(Arrays.asList(text.split(",")));
        }
        return set;
    }

    private static String snakeCase(String key) {
        return key.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase(Locale.US);
    }

    private static int parseInt(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    private static float round(float value) {
        return Math.round(value * 100) / 100f;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
