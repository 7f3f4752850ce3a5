package com.talvavan.plugin.login.applike;

import com.luojilab.component.componentlib.applicationlike.IApplicationLike;
import com.luojilab.component.componentlib.router.Router;

/**
 * Loaded by class name through Router.registerComponent, so renaming or moving it breaks that
 * registration. Both lifecycle hooks do nothing.
 */
public class LoginAppLike implements IApplicationLike {

    private Router router;
    public LoginAppLike() {
        router = Router.getInstance();
    }
    @Override
    public void onCreate() {
    }

    @Override
    public void onStop() {
    }
}
