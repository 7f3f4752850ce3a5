/*
 * Continue button listener for the SSL warning dialog: it records the click with ClickTracker and
 * lets the WebView proceed with the page despite the certificate error.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

import analytics.ClickTracker;

class SslContinueListener implements DialogInterface.OnClickListener {
    final JieYiWebFragment owner;
    private final SslErrorHandler handler;

    SslContinueListener(final JieYiWebFragment owner, final SslErrorHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.track(dialog, which);
        handler.proceed();
    }
}
