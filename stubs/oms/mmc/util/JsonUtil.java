package oms.mmc.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.JsonUtil (not to be had): parses a JSON object;
 * null, empty or malformed text gives an empty object, so callers can read optional fields.
 */
public class JsonUtil {

    public static JSONObject toJsonObject(String json) {
        if (json != null && json.length() > 0) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                DebugConfig.log("JsonUtil", "not a JSON object: " + json);
            }
        }
        return new JSONObject();
    }
}
