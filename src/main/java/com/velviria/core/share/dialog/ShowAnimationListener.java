/*
 * Drawing-cache handling for the slide-in: caching is off while the content animates and is
 * restored to animation and scrolling caching when it ends. Unlike the dismiss listener, it leaves
 * the animating flag untouched and closes nothing. The content view must be a ViewGroup.
 */
package com.velviria.core.share.dialog;

import android.view.ViewGroup;
import android.view.animation.Animation;

class ShowAnimationListener implements Animation.AnimationListener {
    final BottomSheetDialog dialog;

    ShowAnimationListener(BottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ((ViewGroup) dialog.contentView).setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((ViewGroup) dialog.contentView).setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE | ViewGroup.PERSISTENT_SCROLLING_CACHE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
