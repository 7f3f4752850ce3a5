/*
 * Animation callbacks for the slide-out. They flag the dialog as animating, turn off the content's
 * drawing cache during the slide, and restore animation and scrolling caching afterwards. They
 * then post the real close so it runs after this callback returns. The content view must be a
 * ViewGroup for the casts.
 */
package com.velviria.core.share.dialog;

import android.view.ViewGroup;
import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {
    final BottomSheetDialog dialog;

    DismissAnimationListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        dialog.animating = true;
        ((ViewGroup) dialog.contentView).setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.animating = false;
        ((ViewGroup) dialog.contentView).setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE
            | ViewGroup.PERSISTENT_SCROLLING_CACHE);

        // 动画结束后通过 post 关闭弹窗
        dialog.contentView.post(new DismissRunnable(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
