/*
 * Stores each NameBean delivered by the observed source on the analysis activity, null included,
 * then calls loadNameAnalysis so the load runs against the bean just received.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.talvavan.lib.base.name.bean.NameBean;

class NameBeanObserver implements Observer<NameBean> {
    final NameAnalysisActivity activity;

    NameBeanObserver(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable NameBean nameBean) {
        activity.nameBean = nameBean;
        activity.loadNameAnalysis();
    }
}
