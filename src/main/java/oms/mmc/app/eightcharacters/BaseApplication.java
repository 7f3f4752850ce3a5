/*
 * Application start-up for the eight-characters app: after MMCApplication's own setup it runs the
 * initConfig hook, records the static instance and initializes the pay client with a
 * PayEventHandler.
 */
package oms.mmc.app.eightcharacters;

import android.app.Application;

import com.talvavan.pay.PayClient;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.eightcharacters.config.PayEventHandler;
import oms.mmc.util.DebugConfig;

public class BaseApplication extends MMCApplication {

    private static BaseApplication instance;

    /**
     * 返回全局的Application
     */
    public static Application getAppInstance() {
        // Returns the instance held by com.talvavan.lib.base.BaseApplication, not this class's
        // instance field.
        return com.talvavan.lib.base.BaseApplication.getInstance();
    }

    /**
     * Empty hook run in onCreate before the instance is stored and pay is initialized.
     */
    public void initConfig() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        initConfig();
        instance = this;

        initPay();
    }

    /**
     * 初始化支付
     */
    private void initPay() {
        boolean isDebug = DebugConfig.debug;
        PayClient.init(false, "YOUR_APP_ID", "YOUR_APP_SECRET", new PayEventHandler());
    }
}
