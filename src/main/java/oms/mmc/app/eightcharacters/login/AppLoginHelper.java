/*
 * Supplies this app's settings to the login library's default message client: the app id from the
 * pay helper, a channel from manifest meta-data with a fallback, the app name, and WeChat and QQ
 * login both turned off. It also registers and unregisters broadcast receivers for the login
 * action on the application context. When a login expires, it shows a toast and passes control to
 * the singleton handler's client to log in again.
 */
package oms.mmc.app.eightcharacters.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.velviria.talvavan.login.core.DefaultLoginMsgClient;
import com.velviria.talvavan.login.core.LoginMsgHandler;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.tools.AppInfo;
import oms.mmc.util.MMCUtil;

public class AppLoginHelper extends DefaultLoginMsgClient {
    @Override
    public String getAppid() {
        return BaziPayHelper.appId;
    }

    @Override
    public String getChannel() {

        // Reads the UMENG_CHANNEL meta-data; when that value is empty or missing, the channel
        // falls back to AppInfo.getAppId().
        String channel = MMCUtil.getMetaData(BaseApplication.getAppInstance(), "UMENG_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            channel = AppInfo.getAppId();
        }
        return channel;
    }

    @Override
    public String getAppName(Context paramContext) {
        return com.talvavan.lib.base.BaseApplication.appName;
    }

    @Override
    public boolean enableWXLogin(Context paramContext) {
        return isThirdPartyLoginEnabled();
    }

    @Override
    public boolean enableQQLogin(Context paramContext) {
        return isThirdPartyLoginEnabled();
    }

    @Override
    public void goAppMain(Context paramContext) {
        super.goAppMain(paramContext);
    }

    @Override
    public void goUserOrder(Context paramContext) {
        super.goUserOrder(paramContext);
    }

    /**
     * Both third-party switches call this method, and it returns false, so WeChat and QQ login
     * stay off.
     */
    private boolean isThirdPartyLoginEnabled() {
        return false;
    }

    public void registerLoginReceiver(BroadcastReceiver broadcastReceiver) {
        // Registered on the application context, so the receiver outlives any activity and must
        // later be unregistered with the same instance.
        IntentFilter intentFilter = new IntentFilter("mmc.talvavan.login.action");
        BaseApplication.getAppInstance().registerReceiver(broadcastReceiver, intentFilter);
    }

    public void unregisterLoginReceiver(BroadcastReceiver broadcastReceiver) {
        // Android throws if the receiver was never registered; the exception is printed and
        // swallowed so callers can unregister unconditionally.
        try {
            BaseApplication.getAppInstance().unregisterReceiver(broadcastReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void goRelogin(Context paramContext) {
        // The toast tells the user the login has expired and asks them to log in again.
        Toast.makeText(paramContext, "登录已过期，请重新登录", Toast.LENGTH_LONG).show();
        // Goes through the handler's current client rather than calling this object directly.
        LoginMsgHandler.getInstance().getMsgClient().goLogin(paramContext);
    }

}
