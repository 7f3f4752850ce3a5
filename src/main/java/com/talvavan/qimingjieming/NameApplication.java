/*
 * Application class that wires the naming app's modules through the component Router. onPreInit
 * registers four components by class name and then calls initServices, which fetches LoginService
 * and QimingjiemingService by interface simple name and runs their setup. onPostInit sets up push
 * with a URL handler. onCreate starts attribution with an id and key, takes the log picker out of
 * sandbox mode, and also constructs the login, qimingjieming and core AppLikes and calls onCreate
 * on each one directly.
 */
package com.talvavan.qimingjieming;

import analytics.attribution.AttributionManager;
import analytics.LogPickManager;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.talvavan.appqingmingjieming.applike.QimingjiemingAppLike;
import com.talvavan.core.name.applike.CoreNameAppLike;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.utils.UrlMessageHandler;
import com.talvavan.plugin.login.applike.LoginAppLike;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.talvavan.service.name.qimingjieming.QimingjiemingService;
import com.luojilab.component.componentlib.router.Router;
import com.velviria.push.core.PushManager;

public class NameApplication extends BaseApplication {
    Router router;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so classes in secondary dex files can load before other app code needs
        // them.
        MultiDex.install(base);
    }

    @Override
    protected void onAppInit() {
        super.onAppInit();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        // The strings must match the AppLike class names exactly, since initServices finds only
        // services that registered components have added.
        Router.registerComponent("com.talvavan.core.name.applike.CoreNameAppLike");
        Router.registerComponent("com.talvavan.plugin.contact.applike.ContactAppLike");
        Router.registerComponent("com.talvavan.plugin.login.applike.LoginAppLike");
        Router.registerComponent("com.talvavan.appqingmingjieming.applike.QimingjiemingAppLike");
        // 初始化模块服务
        initServices();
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
        AttributionManager.getInstance().init(this, "YOUR_APP_ID", "YOUR_APP_KEY");
        LogPickManager.getInstance().setSandbox(false);
        //登陆
        new LoginAppLike().onCreate();
        //起名解名
        new QimingjiemingAppLike().onCreate();
        //核心
        new CoreNameAppLike().onCreate();
    }

    /**
     * 初始化模块服务
     */
    private void initServices() {
        router = Router.getInstance();
        // Login is set up before the qimingjieming module, and any service the router lacks has
        // its setup skipped.
        if (null != router) {
            // 登陆
            LoginService loginService = (LoginService) router.getService(LoginService.class.getSimpleName());
            if (null != loginService) {
                loginService.loginInit(this);
            }
            QimingjiemingService mQimingjiemingNameService = (QimingjiemingService) router.getService(QimingjiemingService.class.getSimpleName());
            if (null != mQimingjiemingNameService) {
                mQimingjiemingNameService.initQiyu(this);
                //Pay
                mQimingjiemingNameService.initPay(this);
            }

        }
    }
}
