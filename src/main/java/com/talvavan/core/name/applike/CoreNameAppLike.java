/*
 * Registers a NameCoreServiceImpl with the component Router under CoreNameService's simple class
 * name when the component is created, and removes it when the component stops.
 */
package com.talvavan.core.name.applike;

import com.talvavan.core.name.impl.NameCoreServiceImpl;
import com.talvavan.service.name.corename.CoreNameService;
import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;

/**
 * 服务暴露
 */
public class CoreNameAppLike implements IApplicationLike {
    private Router router;

    public CoreNameAppLike() {
        router = Router.getInstance();
    }

    @Override
    public void onCreate() {
        router.addService(CoreNameService.class.getSimpleName(), new NameCoreServiceImpl());
    }

    @Override
    public void onStop() {
        // This key must match the one used in onCreate, or the service stays registered.
        router.removeService(CoreNameService.class.getSimpleName());
    }
}
