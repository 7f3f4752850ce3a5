/*
 * Bottom-anchored, screen-wide dialog that slides its content up on show and down on dismiss. Both
 * animations run on contentView for 180 ms with a decelerating curve and keep their end state. The
 * animating flag, set by DismissAnimationListener, makes repeated dismiss calls during the
 * slide-out do nothing. The real close is posted once that animation ends.
 */
package com.velviria.core.share.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.velviria.core.share.R;
import com.velviria.core.share.utils.ScreenUtils;

/**
 * 从底部弹出的弹窗
 */

public abstract class BottomSheetDialog extends BaseDialog {
    static final String TAG = "e";
    protected boolean animating = false;

    public BottomSheetDialog(@NonNull Context context) {
        this(context, R.style.base_bottom_sheet_dialog);
    }

    public BottomSheetDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onDismiss() {
        // Already sliding out, so the call is ignored and only one dismiss animation and one close
        // are queued.
        if (animating) {
            return;
        }
        if (contentView == null) {
            return;
        }
        // Y moves from 0 to 1 times the view's own height, taking it fully below its start;
        // fill-after keeps it there until the window closes.
        TranslateAnimation animation = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 1);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(180);
        set.setFillAfter(true);
        set.setAnimationListener(new DismissAnimationListener(this));
        contentView.startAnimation(set);
    }

    @Override
    protected void onShown() {
        TranslateAnimation animation;
        if (contentView == null) {
            return;
        }
        // Starts one view-height below and ends in place. The show animation does not set
        // animating, so a dismiss during the slide-in is not blocked.
        animation = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 1,
            TranslateAnimation.RELATIVE_TO_SELF, 0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(animation);
        set.setInterpolator(new DecelerateInterpolator());
        set.setDuration(180);
        set.setFillAfter(true);
        set.setAnimationListener(new ShowAnimationListener(this));
        contentView.startAnimation(set);
    }

    @Override
    public void configureWindow() {
        // 去掉 DecorView 的内边距，宽度使用屏幕宽度
        Window w = getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = w.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = (int) ScreenUtils.getScreenWidth(getContext());
        w.setAttributes(params);
        // Touching outside cancels the dialog, which goes through dismiss and so through the
        // slide-out animation.
        setCanceledOnTouchOutside(true);
    }
}
