/*
 * Cancel button listener for the SSL warning dialog: it records the click with ClickTracker and
 * cancels the pending SSL error, so the WebView stops loading that page.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import analytics.ClickTracker;

class SslCancelListener implements DialogInterface.OnClickListener {
    final JieYiWebFragment owner;
    private final SslErrorHandler handler;

    SslCancelListener(final JieYiWebFragment owner, final SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.track(dialog, which);
        handler.cancel();
    }
}
