/*
 * Grid layout manager for BabyPayFragment whose canScrollVertically always returns false, so a
 * RecyclerView using it does not scroll vertically on its own. num is passed to GridLayoutManager
 * as the span count.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class NonScrollGridLayoutManager2 extends GridLayoutManager {
    final BabyPayFragment fragment;

    NonScrollGridLayoutManager2(BabyPayFragment fragment, Context context, int num) {
        super(context, num);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
