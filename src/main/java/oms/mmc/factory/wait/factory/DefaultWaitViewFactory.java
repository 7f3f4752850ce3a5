/*
 * Default factory that builds a WaitDialogController for an Activity, passing
 * ProgressDialogCreator as the wait view class so dialogs appear as progress dialogs.
 */
package oms.mmc.factory.wait.factory;

import android.app.Activity;

import oms.mmc.factory.wait.WaitDialogController;
import oms.mmc.factory.wait.creator.ProgressDialogCreator;

/**
 * <p>
 * 默认的使用Progress作为等待框的对象构造者
 *
 * </p>
 */
public class DefaultWaitViewFactory implements IWaitViewFactory {

    @Override
    public WaitDialogController madeWaitDialogController(Activity activity) {
        return new WaitDialogController(activity, ProgressDialogCreator.class);
    }
}
