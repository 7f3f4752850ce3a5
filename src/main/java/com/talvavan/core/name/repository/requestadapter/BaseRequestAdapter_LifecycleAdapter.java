/*
 * Routes lifecycle events to a BaseRequestAdapter. Only ON_DESTROY is handled, by calling
 * onDestroy(); calls made for the ON_ANY pass return immediately, since the receiver has no
 * handler for that pass.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class BaseRequestAdapter_LifecycleAdapter implements GeneratedAdapter {

    final BaseRequestAdapter mReceiver;

    BaseRequestAdapter_LifecycleAdapter(BaseRequestAdapter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // When a logger is present, onDestroy runs only if the logger approves the call.
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                this.mReceiver.onDestroy();
            }
            return;
        }
    }
}
