package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the servers the app names (all under .example), which can't be had here. One HTTP
 * server on 127.0.0.1 answers the paths the app's clients call, each answer computed from the
 * request and from what it stored. start() points the app at it through the setting
 * com.talvavan.lib.base.ServerSettings reads ("name.server"), and gives a fresh AES key and IV
 * ("name.aes.key", "name.aes.iv") and request-signing key ("name.sign.secret") unless they are set
 * already. Each area registers its paths in
 * its own file (see ROUTES).
 */
public final class StandInServer {

    /** One HTTP request as the routes see it. */
    public static final class Request {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";
        /** The body as sent, for binary uploads (multipart). */
        public byte[] bytes = new byte[0];

        /** Query and form fields together; form fields win. */
        public Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(query);
            String type = header("Content-Type");
            if (type != null && type.contains("application/x-www-form-urlencoded")) {
                all.putAll(parse(body));
            }
            return all;
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue();
                }
            }
            return null;
        }
    }

    /** One answer. */
    public static final class Response {
        final int status;
        final String contentType;
        final byte[] body;

        public Response(int status, String contentType, String body) {
            this(status, contentType, body.getBytes(StandardCharsets.UTF_8));
        }

        /** A binary answer, e.g. a picture. */
        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(int status, String body) {
            return new Response(status, "application/json; charset=utf-8", body);
        }
    }

    /** A path's handler; the route table maps a path prefix to it. */
    public interface Route {
        Response handle(Request request) throws Exception;
    }

    /** Each area's file adds its paths here. */
    public interface Routes {
        void register(StandInServer server);
    }

    private static final Routes[] ROUTES = {
            new AnalyticsRoutes(),
            new OnlineRoutes(),
            new NameRoutes(),
            new LoginRoutes(),
            new OrderRoutes(),
            new PayRoutes(),
            new WebRoutes(),
            new ResultsRoutes(),
            new JieyiRoutes(),
    };

    private static StandInServer instance;

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private HttpServer http;
    private String url;

    public static synchronized StandInServer start() throws Exception {
        if (instance == null) {
            StandInServer server = new StandInServer();
            for (Routes r : ROUTES) {
                r.register(server);
            }
            server.listen();
            instance = server;
        }
        System.setProperty("name.server", instance.url);
        if (System.getProperty("name.aes.key") == null) {
            System.setProperty("name.aes.key", randomText(16));
            System.setProperty("name.aes.iv", randomText(16));
        }
        if (System.getProperty("name.sign.secret") == null) {
            System.setProperty("name.sign.secret", randomText(32));
        }
        return instance;
    }

    public String url() {
        return url;
    }

    /** Adds a handler for every path that starts with prefix; the longest prefix wins. */
    public void route(String prefix, Route route) {
        routes.put(prefix, route);
    }

    private void listen() throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) {
        Response response;
        try {
            Request request = new Request();
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getRawPath();
            request.query = parse(exchange.getRequestURI().getRawQuery());
            for (Map.Entry<String, java.util.List<String>> e : exchange.getRequestHeaders().entrySet()) {
                request.headers.put(e.getKey(), e.getValue().get(0));
            }
            request.bytes = read(exchange.getRequestBody());
            request.body = new String(request.bytes, StandardCharsets.UTF_8);
            Route route = null;
            int best = -1;
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (request.path.startsWith(e.getKey()) && e.getKey().length() > best) {
                    route = e.getValue();
                    best = e.getKey().length();
                }
            }
            response = route == null ? Response.json(404, "{\"code\":404,\"msg\":\"not found\"}")
                    : route.handle(request);
        } catch (Exception e) {
            response = Response.json(500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        }
        try {
            byte[] bytes = response.body;
            exchange.getResponseHeaders().set("Content-Type", response.contentType);
            exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception ignored) {
            exchange.close();
        }
    }

    static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (Exception ignored) {
                // a malformed field is left out
            }
        }
        return map;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String randomText(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
