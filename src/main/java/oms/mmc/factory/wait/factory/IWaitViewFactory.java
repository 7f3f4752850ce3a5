/*
 * Factory contract that produces a WaitDialogController bound to a given Activity.
 */
package oms.mmc.factory.wait.factory;

import android.app.Activity;

import oms.mmc.factory.wait.WaitDialogController;

/**
 * <p>
 * 等待框对象的构造工厂类
 *
 * </p>
 */
public interface IWaitViewFactory {

    WaitDialogController madeWaitDialogController(Activity activity);
}
