/*
 * Logging happens in the constructor: creating the object sends the event at once, storing
 * serialNo as $title and passing it to logAutoTrack as the label.
 */
package analytics.builder;

import analytics.LogPickManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面浏览：记一条 $AppViewScreen，以页面名为计时标签，带上 startEventTimer(页面名) 起算的停留时长。
 */
public class TargetBuilder {

    public TargetBuilder(String serialNo) {
        JSONObject attr = new JSONObject();
        try {
            attr.put("$title", serialNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogPickManager.getInstance().logAutoTrack(serialNo, "$AppViewScreen", attr);
    }
}
