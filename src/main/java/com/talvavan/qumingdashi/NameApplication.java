/*
 * Starts four feature components by class name, then pulls the login and naming services out of
 * the Router and initializes them with this context. Multidex is installed when the base context
 * attaches, analytics is configured in onCreate, and push messaging is set up in onPostInit, where
 * any failure is only printed.
 */
package com.talvavan.qumingdashi;

import analytics.LogPickManager;
import analytics.log.pick.core.config.LogPickConfig;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.utils.UrlMessageHandler;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.talvavan.service.name.qimingjieming.QimingjiemingService;
import com.luojilab.component.componentlib.router.Router;
import com.velviria.push.core.PushManager;

public class NameApplication extends BaseApplication {
    Router router;

    private void initPluginServices() {
        // Services are looked up by the simple name of their interface, so one is found only if it
        // was added under exactly that key. A missing service is skipped.
        router = Router.getInstance();
        if (router != null) {
            //加载登陆服务
            LoginService loginService = (LoginService)
                    router.getService(LoginService.class.getSimpleName());
            if (loginService != null) {
                loginService.loginInit(this);
            }
            //加载起名解名服务
            QimingjiemingService qimingjiemingService = (QimingjiemingService)
                    router.getService(QimingjiemingService.class.getSimpleName());
            if (qimingjiemingService != null) {
                //初始化客服
                qimingjiemingService.initQiyu(this);
                //初始化支付
                qimingjiemingService.initPay(this);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after super.attachBaseContext so that classes in secondary dex files can
        // load before the rest of startup.
        MultiDex.install(base);
    }

    @Override
    protected void onInit() {
        super.onInit();
    }

    @Override
    public void onPreInit() {
        super.onPreInit();
        //动态加载组件
        Router.registerComponent("com.talvavan.core.name.applike.CoreNameAppLike");
        Router.registerComponent("com.talvavan.plugin.contact.applike.ContactAppLike");
        Router.registerComponent("com.talvavan.plugin.login.applike.LoginAppLike");
        Router.registerComponent("com.talvavan.appqingmingjieming.applike.QimingjiemingAppLike");
        //服务初始化
        initPluginServices();
    }

    @Override
    public void onPostInit() {
        // Wrapped so that an exception from push setup is printed rather than ending startup.
        try {
            final PushManager pushCore = PushManager.getInstance();
            pushCore.init(this, "com.talvavan");
            pushCore.setMessageHandler(new UrlMessageHandler());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        router = Router.getInstance();
        LogPickConfig.getInstance().init(this, "YOUR_PRODUCT_ID", "YOUR_APP_ID");
        LogPickManager.getInstance().setSandbox(false);
    }
}
