/*
 * Full-screen waiting dialog with a message and an animated image. The animation starts when the
 * dialog's window attaches and is cancelled when it detaches. Back and outside taps cannot close
 * it unless setDismissable(true) is called.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.R;

/**
 * 等待对话框
 *
 */
public class WaitingDialog extends BaZiBaseDialog {

    private ImageView picView;
    private TextView messageView;
    private Animation rotateAnimation;


    public WaitingDialog(Context context) {
        super(context);
        setContentView(R.layout.bazi_dialog_watting);
        setFullWidthTop();

        messageView = (TextView) findViewById(R.id.text_1);
        picView = (ImageView) findViewById(R.id.watting_pic);

        initAnimation(context);

        setDismissable(false);
    }

    private void initAnimation(Context context) {
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_anim);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the loaded animation at a constant rate instead of easing.
        rotateAnimation.setInterpolator(lin);
    }

    public void setMessage(int resId) {
        messageView.setText(resId);
    }

    public void setDismissable(boolean dismissable) {
        setCanceledOnTouchOutside(dismissable);
        setCancelable(dismissable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (picView != null) {
            // Restarts on each attach, so showing the dialog again animates again.
            picView.startAnimation(rotateAnimation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation so it does not keep running once the window is gone.
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
    }

}
