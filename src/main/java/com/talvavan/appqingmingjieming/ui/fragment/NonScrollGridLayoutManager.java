/*
 * Grid layout manager whose canScrollVertically always returns false, so a RecyclerView using it
 * does not scroll its items vertically.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class NonScrollGridLayoutManager extends GridLayoutManager {

    final BabyPayFragment owner;

    NonScrollGridLayoutManager(BabyPayFragment owner, Context context, int spanCount) {
        super(context, spanCount);
        this.owner = owner;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
