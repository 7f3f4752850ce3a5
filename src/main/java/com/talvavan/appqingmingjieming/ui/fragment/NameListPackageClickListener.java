/*
 * Click listener that opens the pay package dialog, but only when the name list fragment has a
 * listener. When the user case reports isYuChanQi, it logs an extra event first.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class NameListPackageClickListener implements View.OnClickListener {

    final NameListNameFragment fragment;

    NameListPackageClickListener(NameListNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (fragment.listener != null) {
            if (fragment.userCase.isYuChanQi()) {
                MobclickAgent.onEvent(fragment.getActivity(),"yuchan_taocan_click");
            }
            fragment.listener.showPayPackageDialog();
        }
    }
}
