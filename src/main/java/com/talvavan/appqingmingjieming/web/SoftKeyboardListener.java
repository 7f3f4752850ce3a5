/*
 * Global layout callback for KeyboardResizer: on the first layout it captures the content view's
 * height as the restore height, and on every layout it asks the owner to readjust.
 */
package com.talvavan.appqingmingjieming.web;

import android.app.Activity;
import android.view.ViewTreeObserver;

class SoftKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KeyboardResizer owner;
    final Activity activity;

    SoftKeyboardListener(KeyboardResizer owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.firstLayout) {
            owner.originalHeight = owner.contentView.getHeight();
            owner.firstLayout = false;
        }

        owner.adjustLayout(activity);
    }
}
