/*
 * Receives a dialog's confirm or cancel choice.
 */
package oms.mmc.app.eightcharacters.listener;

/**
 * 对话框的确定与取消
 */
public interface OnDialogListener {

    void onSureListener();

    void onCancelListener();
}
