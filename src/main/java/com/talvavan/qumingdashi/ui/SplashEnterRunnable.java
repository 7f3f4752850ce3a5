/*
 * Delayed task posted by the splash screen. Running it calls enterMain on that activity.
 */
package com.talvavan.qumingdashi.ui;

class SplashEnterRunnable implements Runnable {
    SplashEnterRunnable(SplashActivity mainActivity) {
        this.activity = mainActivity;
    }
    final SplashActivity activity;
    @Override
    public void run() {
        activity.enterMain();
    }
}
