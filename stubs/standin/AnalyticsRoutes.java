package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the log upload service (analytics.LogUploader posts to the root path of its host,
 * sandbox or not): takes a POST of newline-separated JSON records, stores each line that is a JSON
 * object, and answers with how many of this batch it stored and rejected and how many it holds.
 */
public final class AnalyticsRoutes implements StandInServer.Routes {

    private static final List<JsonObject> RECORDS = new ArrayList<>();

    @Override
    public void register(StandInServer server) {
        server.route("/", AnalyticsRoutes::upload);
    }

    /** The records stored so far, oldest first. */
    public static synchronized List<JsonObject> records() {
        return new ArrayList<>(RECORDS);
    }

    /** Also reached through WebRoutes, which shares the root path (GET there is a web page). */
    static StandInServer.Response upload(StandInServer.Request request) {
        if (!"/".equals(request.path)) {
            return StandInServer.Response.json(404, "{\"code\":404,\"msg\":\"not found\"}");
        }
        if (!"POST".equals(request.method)) {
            return StandInServer.Response.json(405, "{\"code\":405,\"msg\":\"POST only\"}");
        }
        int stored = 0;
        int rejected = 0;
        int total;
        synchronized (AnalyticsRoutes.class) {
            for (String line : request.body.split("\n")) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                try {
                    RECORDS.add(JsonParser.parseString(line).getAsJsonObject());
                    stored++;
                } catch (Exception e) {
                    rejected++;
                }
            }
            total = RECORDS.size();
        }
        return StandInServer.Response.json(200, "{\"code\":200,\"stored\":" + stored
                + ",\"rejected\":" + rejected + ",\"total\":" + total + "}");
    }
}
