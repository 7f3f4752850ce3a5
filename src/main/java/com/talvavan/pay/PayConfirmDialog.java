/*
 * Confirmation dialog with sure and cancel buttons and a close icon, sized relative to the screen
 * and not cancelable. The caller sets the message and the two button listeners; the dialog itself
 * listens only to the close icon, which dismisses it.
 */
package com.talvavan.pay;

import android.app.Activity;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.ClickTracker;

public class PayConfirmDialog extends PayDialog implements View.OnClickListener {
    private ImageView closeView;
    private TextView sureView;
    private TextView cancelView;
    private TextView contentView;

    public PayConfirmDialog(Activity context) {
        super(context);
        initViews();
    }

    private void initViews() {
        final View sureGiveUpContainer = LayoutInflater.from(getContext()).inflate(R.layout.pay_dialog_sure_false, null);
        closeView = (ImageView) sureGiveUpContainer.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);
        sureView = (TextView) sureGiveUpContainer.findViewById(R.id.tv_sure);
        cancelView = (TextView) sureGiveUpContainer.findViewById(R.id.tv_cancel);
        contentView = (TextView) sureGiveUpContainer.findViewById(R.id.tv_content);
        contentView.setTextIsSelectable(true);
        setContentView(sureGiveUpContainer);
        // Back and outside taps are ignored, so only the close icon or the caller's button
        // listeners can end the dialog.
        setCancelable(false);
        adjustWindowSize();
    }

    /**
     * Sets the window to 75% of the display width and 25% of its height, e.g. a 1080x1920 display
     * gives 810x480.
     */
    private void adjustWindowSize() {
        final Window window = getWindow();
        final Point displaySize = new Point();
        window.getWindowManager().getDefaultDisplay().getSize(displaySize);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (displaySize.x * 0.75f);
        attributes.height = (int) (displaySize.y * 0.25f);
        window.setAttributes(attributes);

    }

    public void setContentText(int text) {
        contentView.setText(text);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    /**
     * Nothing in this class dismisses the dialog after the sure or cancel listeners run.
     */
    public void setSureClickListener(View.OnClickListener listener) {
        sureView.setOnClickListener(listener);
    }


    /**
     * Every click routed here is tracked first; only the close icon is registered with this
     * listener, and it dismisses.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);

        if (v == closeView) {
            dismiss();
        }
    }


}
