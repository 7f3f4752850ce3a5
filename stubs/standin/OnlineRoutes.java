package standin;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the online-config server (oms.mmc.tools.OnlineData): GET /app/parameter?appid=X
 * answers the keys stored for app X as one JSON object. Only a test's own call (set) stores a key.
 */
public class OnlineRoutes implements StandInServer.Routes {
    private static final Map<String, Map<String, String>> CONFIG = new LinkedHashMap<>();

    public static synchronized void set(String appId, String key, String value) {
        CONFIG.computeIfAbsent(String.valueOf(appId), k -> new LinkedHashMap<>()).put(key, value);
    }

    @Override
    public void register(StandInServer server) {
        server.route("/app/parameter", request -> {
            Map<String, String> values;
            synchronized (OnlineRoutes.class) {
                values = new LinkedHashMap<>(CONFIG.getOrDefault(String.valueOf(request.query.get("appid")),
                        new LinkedHashMap<>()));
            }
            return StandInServer.Response.json(200, new JSONObject(values).toString());
        });
    }
}
