/*
 * Callback with two argument-free navigation hooks, one for each naming mode.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

public interface NamePayGuideDialogFragment$OnGoToModeListener {

    void goToTuiJianJiMing();

    void goToTianJiangJiMing();

}
