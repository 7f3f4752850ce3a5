/*
 * Commands that make the status bar translucent or black, or show or hide it.
 */
package oms.mmc.android.fast.framwork.base;

public interface IStatusBarOperate {

    void setTranslucentStatusBar();

    void setBlackStatusBar();

    void showStatusBar();

    void hideStatusBar();

}
