package com.talvavan.plugin.login.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;
import com.talvavan.plugin.login.impl.LoginServiceImpl;
import com.talvavan.service.name.pluginlogin.LoginService;

/**
 * Loaded by class name through Router.registerComponent, so renaming or moving it breaks that
 * registration. Registers the LoginService implementation under the interface's simple name.
 */
public class LoginAppLike implements IApplicationLike {

    private Router router;
    public LoginAppLike() {
        router = Router.getInstance();
    }
    @Override
    public void onCreate() {
        router.addService(LoginService.class.getSimpleName(), new LoginServiceImpl());
    }

    @Override
    public void onStop() {
        router.removeService(LoginService.class.getSimpleName());
    }
}
