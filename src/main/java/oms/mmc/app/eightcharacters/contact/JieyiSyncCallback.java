/*
 * Records in AppPreferences whether the Jieyi user sync succeeded; ContactManager.syncJieyi reads
 * that flag and stops sending the request once it is true.
 */
package oms.mmc.app.eightcharacters.contact;

import com.lzy.okgo.model.Response;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.util.DebugConfig;

import org.json.JSONObject;

class JieyiSyncCallback extends BaseStringCallback {

    final /* synthetic */ ContactApi api;

    JieyiSyncCallback(ContactApi outer) {
        api = outer;
    }

    @Override
    public void onError(Response response) {
        super.onError(response);
        AppPreferences.setSyncJieyiEnabled(false);
    }

    @Override
    public void onSuccess(Response response) {
        super.onSuccess(response);
        try {
            String result = (String) response.body();
            JSONObject obj = new JSONObject(result);
            // optInt gives 0 when "code" is missing or not a number, so only an explicit 200 sets
            // the flag; malformed JSON is caught below and clears it.
            int code = obj.optInt("code");
            if (code == 200) {
                AppPreferences.setSyncJieyiEnabled(true);
            } else {
                AppPreferences.setSyncJieyiEnabled(false);
            }
            DebugConfig.logInfo("解疑模块订单同步成功：  code:   " + code);
        } catch (Exception e) {
            AppPreferences.setSyncJieyiEnabled(false);
        }
    }
}
