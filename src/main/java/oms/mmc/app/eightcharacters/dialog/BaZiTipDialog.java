/*
 * Tip dialog with one message, a confirm button, a cancel button and a close icon, whose texts are
 * chosen by a DialogType. Callers set an OnDialogListener, call showType or showTypeWithText to
 * fill the texts, then show it; showType alone does not display the dialog. Each button click is
 * tracked, forwarded to the listener for confirm or cancel, and then dismisses the dialog. Back
 * and outside taps are disabled from construction.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.listener.OnDialogListener;

/**
 * 八字提示对话框
 *
 */
public class BaZiTipDialog extends BaZiBaseDialog implements View.OnClickListener {

    /**
     * Cases applyType can render; getValue returns the number given in each constant.
     */
    public enum DialogType {
        UPLOADTIP(1),
        PAYTIP(2),
        BINDTIP(3),
        LOGINTIP(4),
        CREATE_ACCOUNT_FAIL(5),
        LOGINPAST(6),       //  登录信息过期
        LOGINPAST_CANCEL(7); //  登录信息过期（取消按钮）

        private  int type;
        DialogType(int type) {
            this.type = type;
        }

        public int getValue() {
            return type;
        }
    }

    private ImageView closeView;
    private TextView contentView;
    private TextView sureView;
    private TextView cancelView;

    private OnDialogListener listener;

    public BaZiTipDialog(Context context) {
        super(context);
        setContentView(R.layout.bazi_dialog_tipinfo);

        contentView = (TextView) findViewById(R.id.bazi_content_dialogtip);
        closeView = (ImageView) findViewById(R.id.bazi_close_dialogtip);
        sureView = (TextView) findViewById(R.id.bazi_sure_dialogtip);
        cancelView = (TextView) findViewById(R.id.bazi_cancel_dialogtip);

        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Starts with the close icon hidden. applyType keeps it hidden for every type except
        // LOGINTIP and CREATE_ACCOUNT_FAIL, which leave its current visibility alone.
        setCloseVisibility(View.INVISIBLE);
        setDismissable(false);
    }

    /**
     * 根据不同 type 应用不同的设置
     */
    private void applyType(DialogType type, String message) {
        String content;
        int sure;
        int cancel;

        // Each case picks the message text and string resource ids for the two buttons; -1 for
        // cancel means keep the button's current text.
        switch (type) {
            case BINDTIP:
                content = getContext().getString(R.string.bazi_bind_contact_fail);
                sure = R.string.bazi_retry;
                cancel = R.string.bazi_person_user_info_delete_tip5;
                setCloseVisibility(View.INVISIBLE);
                break;
            case LOGINTIP:
                content = getContext().getString(R.string.bazi_login_content_tip);
                sure = R.string.bazi_login_tip;
                cancel = R.string.bazi_person_user_info_delete_tip5;
                break;
            case PAYTIP:
                // An empty message, as showType passes, shows the network error text. Otherwise
                // the message is inserted into the unlock failure format string.
                content = TextUtils.isEmpty(message) ? getContext().getString(R.string.bazi_unlock_net_error)
                        : String.format(getContext().getString(R.string.bazi_unlock_fail), message);
                sure = R.string.bazi_relate_service;
                cancel = R.string.bazi_retry;
                setCloseVisibility(View.INVISIBLE);
                break;
            case CREATE_ACCOUNT_FAIL:
                content = getContext().getString(R.string.bazi_create_contact_fail);
                sure = R.string.bazi_retry;
                cancel = R.string.bazi_person_user_info_delete_tip5;
                break;
            case LOGINPAST:
                content = getContext().getString(R.string.bazi_login_info_past);
                sure = R.string.bazi_ok;
                cancel = -1;
                setCloseVisibility(View.INVISIBLE);
                // Removes the cancel button from the layout. No other case makes it visible again,
                // so it stays gone if this dialog is reused with another type.
                cancelView.setVisibility(View.GONE);
                break;
            case LOGINPAST_CANCEL:
                content = getContext().getString(R.string.bazi_login_info_past);
                sure = R.string.bazi_ok;
                cancel = R.string.bazi_person_user_info_delete_tip5;
                setCloseVisibility(View.INVISIBLE);
                break;
            case UPLOADTIP:
            default:
                content = getContext().getString(R.string.bazi_oldinfo_upload_fail);
                sure = R.string.bazi_retry;
                cancel = R.string.bazi_person_user_info_delete_tip5;
                setCloseVisibility(View.INVISIBLE);
                break;
        }

        // Applied after the switch so every case goes through the same null and -1 guards.
        setContentText(content);
        setSureText(sure);
        setCancelText(cancel);
    }

    public void setCancelText(int textId) {
        // -1 is the value LOGINPAST uses to mean no cancel text; in that case the button keeps
        // whatever text it had.
        if (cancelView != null && textId != -1) {
            cancelView.setText(textId);
        }
    }

    public void setContentText(String text) {
        // Empty text is ignored, leaving the previous message in place.
        if (contentView != null && !TextUtils.isEmpty(text)) {
            contentView.setText(text);
        }
    }

    public void showType(DialogType type) {
        // A null type falls back to the upload failure tip.
        if (type == null) {
            type = DialogType.UPLOADTIP;
        }
        applyType(type, "");
    }

    /**
     * Same as showType but passes text through, which only PAYTIP uses.
     */
    public void showTypeWithText(DialogType type, String text) {
        if (type == null) {
            type = DialogType.UPLOADTIP;
        }
        applyType(type, text);
    }

    public void setDialogListener(OnDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Controls both back-key cancel and outside-tap cancel together.
     */
    public void setDismissable(boolean dimissable) {
        setCancelable(dimissable);
        setCanceledOnTouchOutside(dimissable);
    }

    public TextView getSureView() {
        return this.sureView;
    }

    public void setCloseVisibility(int visibility) {
        if (closeView != null) {
            closeView.setVisibility(visibility);
        }
    }

    public void setSureText(int textId) {
        if (sureView != null && textId != -1) {
            sureView.setText(textId);
        }
    }

    /**
     * 所有按钮
     */
    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        int id = v.getId();
        // Only confirm and cancel reach the listener; the close icon just falls through to
        // dismiss.
        if (id == R.id.bazi_sure_dialogtip) {
            if (listener != null) {
                listener.onSureListener();
            }
        } else if (id == R.id.bazi_cancel_dialogtip) {
            if (listener != null) {
                listener.onCancelListener();
            }
        }
        // Dismiss runs after the listener callback for every click, whether or not a listener is
        // set.
        dismiss();
    }
}
