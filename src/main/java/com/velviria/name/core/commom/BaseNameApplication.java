/*
 * Keeps a static reference to the application object, set in onCreate, so getInstance returns null
 * until the framework has run onCreate.
 */
package com.velviria.name.core.commom;

import oms.mmc.app.MMCApplication;

public class BaseNameApplication extends MMCApplication {

    private static BaseNameApplication instance;
    private static BaseNameApplication lastInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        lastInstance = this;
        instance = this;
    }

    public static BaseNameApplication getInstance() {
        return instance;
    }

}
