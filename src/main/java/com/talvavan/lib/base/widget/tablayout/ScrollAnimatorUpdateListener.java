/*
 * Animator update listener that scrolls the given TabLayout horizontally to each animated value,
 * keeping the vertical scroll at 0. The animator must produce Integer values.
 */
package com.talvavan.lib.base.widget.tablayout;

import android.animation.ValueAnimator;

class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TabLayout tabLayout;

    ScrollAnimatorUpdateListener(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        tabLayout.scrollTo((Integer) animator.getAnimatedValue(), 0);

    }
}
