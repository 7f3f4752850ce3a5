/*
 * Redraws the names in XiyongshenFragment whenever the display view model's name changes; the
 * delivered value is ignored because showNames reads the name back from the view model.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.NameBean;

class NameChangeObserver implements Observer<NameBean> {
    final XiyongshenFragment owner;

    NameChangeObserver(XiyongshenFragment xiyongshenFragment) {
        this.owner = xiyongshenFragment;
    }

    @Override
    public void onChanged(@Nullable NameBean nameBean) {
        owner.showNames();
    }
}
