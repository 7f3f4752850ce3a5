/*
 * Extends fragment actions with getting and setting the support FragmentManager and returning an
 * operator.
 */
package oms.mmc.android.fast.framwork.base;

import android.support.v4.app.FragmentManager;

public interface IFragmentOperator extends IFragmentAction {

    FragmentManager getSupportFragmentManager();

    void setSupportFragmentManager(FragmentManager fM);

    IFragmentOperator getFragmentOperator();
}
