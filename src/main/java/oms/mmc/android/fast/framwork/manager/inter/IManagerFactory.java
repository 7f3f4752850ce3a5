/*
 * Factory contract that is initialized with an Application, returns managers by int type, and has
 * init and ready hooks.
 */
package oms.mmc.android.fast.framwork.manager.inter;

import android.app.Application;
import android.content.Context;

public interface IManagerFactory {
    IManager getManager(int type);

    void dispatchInit();

    void onReady();

    Application getApplication();

    Context getContext();

    IManagerFactory init(Application application);
}
