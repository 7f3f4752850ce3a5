/*
 * Declares only the two-method listener through which the pay guide sends the user to one naming
 * mode or the other.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.support.v4.app.DialogFragment;

/**
 * 付费引导弹窗：把用户带到推荐吉名或天降吉名，宿主实现OnGoToModeListener
 */
public class NamePayGuideDialogFragment extends DialogFragment {

    /**
     * Callback that lets the pay guide send the user to one of two naming modes.
     */
    public interface OnGoToModeListener {

        void goToTuiJianJiMing();

        void goToTianJiangJiMing();

    }
}
