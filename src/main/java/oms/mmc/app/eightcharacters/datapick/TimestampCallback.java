/*
 * Turns a successful timestamp response into TimeSync.serverTimeOffset.
 */
package oms.mmc.app.eightcharacters.datapick;

import com.velviria.base.http.HttpResponseCallback;

import org.json.JSONObject;

final class TimestampCallback extends HttpResponseCallback<JSONObject> {

    @Override
    public void onSuccess(JSONObject jsonObject) {
        TimeSync.serverTimeOffset = jsonObject.optLong("timestamp");
        // Subtracting the local seconds leaves the offset; e.g. timestamp 1000 received at local
        // 990 s gives 10.
        TimeSync.serverTimeOffset -= System.currentTimeMillis() / 1000;
    }
}
