package com.talvavan.appqingmingjieming.applike;

import com.talvavan.appqingmingjieming.service.NameServiceImpl;
import com.talvavan.service.name.qimingjieming.QimingjiemingService;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;

/**
 * 起名解名组件：把 QimingjiemingService 的实现放到 Router 上
 */
public class QimingjiemingAppLike implements IApplicationLike {
    private Router router;

    public QimingjiemingAppLike() {
        router = Router.getInstance();
    }

    @Override
    public void onCreate() {
        // Registered under the interface's simple name, the key the apps look it up by.
        router.addService(QimingjiemingService.class.getSimpleName(), new NameServiceImpl());
    }

    @Override
    public void onStop() {
        router.removeService(QimingjiemingService.class.getSimpleName());
    }
}
