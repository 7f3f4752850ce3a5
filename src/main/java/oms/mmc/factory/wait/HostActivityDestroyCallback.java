/*
 * Lifecycle callback that tears down a wait view's dialog once its host Activity is destroyed. It
 * then unregisters itself from the Application, so it stops receiving lifecycle events.
 */
package oms.mmc.factory.wait;

import android.app.Activity;
import android.app.Application;

import oms.mmc.factory.wait.lifecycle.ActivityLifecycleAdapter;

/**
 * 宿主Activity销毁时销毁等待框并注销自身
 */
class HostActivityDestroyCallback extends ActivityLifecycleAdapter {
    final BaseWaitView waitView;
    final Application application;

    HostActivityDestroyCallback(BaseWaitView waitView, Application application) {
        this.waitView = waitView;
        this.application = application;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (waitView.isHost(activity)) {
            waitView.destroyDialog();
            application.unregisterActivityLifecycleCallbacks(this);
            // Clears the recorded host id after cleanup.
            waitView.hostId = -1;
        }
    }
}
