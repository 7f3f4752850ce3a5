/*
 * Lets a host report whether its status bar is translucent.
 */
package oms.mmc.android.fast.framwork.base;

public interface IStatusBarHost {

    boolean hasTranslucentStatusBar();

}
