/*
 * Runs on the helper's main handler after a first upload failure: it requests the pay content
 * again with the same tag, subject and source, then logs the first-error analytics event.
 */
package oms.mmc.app.eightcharacters.config;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.eightcharacters.urls.WebLauncher;

class PayRetryRunnable implements Runnable {
    final ContactCreateCallback callback;

    PayRetryRunnable(ContactCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        BaziPayHelper c = callback.controller;
        c.fetchPayContent(callback.tag, callback.subject, callback.source);
        try {
            MobclickAgent.onEvent(c.getContext(), WebLauncher.StatEvents.payFirstError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
