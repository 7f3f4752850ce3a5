/*
 * Manager contract: init binds it to an IManagerFactory, and it exposes its application and
 * context.
 */
package oms.mmc.android.fast.framwork.manager.inter;

import android.app.Application;
import android.content.Context;

public interface IManager {
    void clearEnv();

    Application getApplication();

    Context getContext();

    IManager init(IManagerFactory IManagerFactory);

    IManagerFactory getFactory();

}
