/*
 * Delayed task that calls back into its splash activity's navigateToMain when it runs.
 */
package com.talvavan.qimingbaodian.ui;

class SplashRunnable implements Runnable {

    final SplashActivity activity;


    SplashRunnable(SplashActivity loadingPage) {
        activity = loadingPage;

    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
