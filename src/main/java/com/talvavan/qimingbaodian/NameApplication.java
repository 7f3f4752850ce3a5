/*
 * Application class that wires the app's modules through the component Router. onPreInit registers
 * three components by class name, then fetches LoginService and QimingBaodianService by interface
 * simple name and runs login, initQiyu and initPay setup on this application. onPostInit sets up
 * push delivery with a URL handler, and onCreate starts attribution and takes the log picker out
 * of sandbox mode.
 */
package com.talvavan.qimingbaodian;

import analytics.attribution.AttributionManager;
import analytics.LogPickManager;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.utils.UrlMessageHandler;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.talvavan.service.name.qimingbaodian.QimingBaodianService;
import com.luojilab.component.componentlib.router.Router;
import com.velviria.push.core.PushManager;

public class NameApplication extends BaseApplication {
    Router router;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before other
        // app code needs them.
        MultiDex.install(base);
    }

    @Override
    protected void onAppInit() {
        super.onAppInit();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // These strings must match the AppLike class names exactly, because the lookups below find
        // a service only if its component added it.
        Router.registerComponent("com.talvavan.core.name.applike.CoreNameAppLike");
        Router.registerComponent("com.talvavan.plugin.login.applike.LoginAppLike");
        Router.registerComponent("com.talvavan.appqingmingjieming.applike.QimingjiemingAppLike");
        router = Router.getInstance();
        if (null != router) {
            LoginService loginService = (LoginService) router.getService(LoginService.class.getSimpleName());
            if (null != loginService) {
                loginService.loginInit(this);
            }
            QimingBaodianService qimingBaodianService = (QimingBaodianService) router.getService(QimingBaodianService.class.getSimpleName());
            if (null != qimingBaodianService) {
                qimingBaodianService.initQiyu(this);
                qimingBaodianService.initPay(this);
            }
        }
    }


    @Override
    public void onPostInit() {
        // Push setup errors are printed and swallowed so startup continues.
        try {
            PushManager pushManager = PushManager.getInstance();
            pushManager.init(this, "com.talvavan");
            pushManager.setUrlHandler(new UrlMessageHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        router = Router.getInstance();
        AttributionManager.getInstance().init(this, "YOUR_APP_ID");
        LogPickManager.getInstance().setSandbox(false);
    }
}
