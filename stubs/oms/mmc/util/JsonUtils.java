package oms.mmc.util;

import org.json.JSONObject;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.JsonUtils (not to be had): JsonUtil's parsing
 * under the names its callers use.
 */
public class JsonUtils {

    public static JSONObject toJsonObject(String json) {
        return JsonUtil.toJsonObject(json);
    }

    public static JSONObject parseObject(String json) {
        return JsonUtil.toJsonObject(json);
    }
}
