/*
 * When the animation ends, this writes the stored index into the tab's c field and resets its d
 * field to 0, so both change only after the animation finishes.
 */
package com.talvavan.lib.base.widget.tablayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TabIndexAnimatorListener extends AnimatorListenerAdapter {
    final TabLayout.c tab;
    final int index;

    TabIndexAnimatorListener(TabLayout.c tab, int index) {
        this.tab = tab;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        tab.c = index;
        tab.d = 0;

    }
}
