/*
 * Registers one shared name service object on the Router when the component starts and removes it
 * when the component stops. onCreate puts the same instance under two keys, one per service
 * interface, and onStop removes both keys.
 */
package com.talvavan.appqingmingjieming.applike;

import com.talvavan.appqingmingjieming.service.NameServiceImpl;
import com.talvavan.service.name.qimingbaodian.QimingBaodianService;
import com.talvavan.service.name.qimingjieming.QimingjiemingService;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;

/**
 * 起名解名组件：把 QimingjiemingService、QimingBaodianService 的实现放到 Router 上
 */
public class QimingjiemingAppLike implements IApplicationLike {
    private Router router;

    public QimingjiemingAppLike() {
        // The router singleton is fetched once and kept for both lifecycle calls.
        router = Router.getInstance();
    }

    @Override
    public void onCreate() {
        // Registered under the interface's simple name, the key the apps look it up by.
        NameServiceImpl nameService = new NameServiceImpl();
        router.addService(QimingjiemingService.class.getSimpleName(), nameService);
        router.addService(QimingBaodianService.class.getSimpleName(), nameService);
    }

    @Override
    public void onStop() {
        // Keys are built the same way as in onCreate, so both entries are removed.
        router.removeService(QimingjiemingService.class.getSimpleName());
        router.removeService(QimingBaodianService.class.getSimpleName());
    }
}
