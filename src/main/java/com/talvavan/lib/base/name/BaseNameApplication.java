/*
 * Application subclass that keeps the running instance in a private static field once onCreate has
 * run.
 */
package com.talvavan.lib.base.name;

import oms.mmc.app.MMCApplication;

public class BaseNameApplication extends MMCApplication {

    private static BaseNameApplication instance;

    @Override
    public void onCreate() {

        super.onCreate();

        // Assigned after super.onCreate, so the field stays null until the parent setup has
        // finished.
        instance = this;


    }
}
