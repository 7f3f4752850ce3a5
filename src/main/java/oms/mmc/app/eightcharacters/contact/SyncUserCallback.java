/*
 * Interprets the account-bind response. A JSON body with status "ok" marks the account as bound in
 * AppPreferences, tells the listener and records a success event. Any other status, a parse error
 * or a network error marks it unbound, calls listener.onError and records a failure event. The
 * bound flag decides whether ContactManager.syncUserIfNeeded sends the bind request again.
 */
package oms.mmc.app.eightcharacters.contact;

import com.umeng.analytics.MobclickAgent;

import com.lzy.okgo.model.Response;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.urls.WebLauncher;

import org.json.JSONObject;

class SyncUserCallback extends BaseStringCallback {

    final /* synthetic */ ContactManager manager;

    final /* synthetic */ ContactResultListener.SyncUserResultListener listener;

    SyncUserCallback(ContactManager outer, ContactResultListener.SyncUserResultListener arg) {
        manager = outer;
        listener = arg;
    }

    /**
     * Shared failure path. The flag and the listener are handled first, and the analytics call
     * comes last inside a try, so its exceptions are only printed.
     */
    private void onSyncFailed() {
        AppPreferences.setBindAccount(BaseApplication.getAppInstance(), false);
        if (listener != null) {
            listener.onError();
        }
        try {
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), WebLauncher.StatEvents.syncFail);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Response response) {
        super.onError(response);
        onSyncFailed();
    }

    @Override
    public void onSuccess(Response response) {
        super.onSuccess(response);
        try {
            String result = (String) response.body();
            boolean success = false;
            JSONObject jsonObject = new JSONObject(result);
            String status = jsonObject.optString("status");
            // optString gives an empty string when "status" is missing, so only an exact "ok"
            // counts as success.
            success = "ok".equals(status);
            if (success) {
                AppPreferences.setBindAccount(BaseApplication.getAppInstance(), true);
                if (listener != null) {
                    listener.onSyncResultListener();
                }
                MobclickAgent.onEvent(BaseApplication.getAppInstance(), WebLauncher.StatEvents.syncSuccess);
            } else {
                onSyncFailed();
            }
        } catch (Exception e) {
            onSyncFailed();
        }
    }
}
