/*
 * Provides one lazily created WebManager and hands out its JsCallJavaBridge field through
 * getWebConfig.
 */
package oms.mmc.app.fragment.web;

import oms.mmc.web.JsCallJavaBridge;

public class WebManager {

    private JsCallJavaBridge webConfig;

    private WebManager() {
    }

    public static WebManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM initialises this holder on first access, so the instance is created once without
     * explicit locking.
     */
    private static class InstanceHolder {
        private static WebManager instance = new WebManager();
    }

    public JsCallJavaBridge getWebConfig () {
        return webConfig;
    }
}
