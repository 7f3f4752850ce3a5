/*
 * On click, records the click, opens the home page through the manager's click listener from the
 * activity reached through the held callback's fragment, then finishes that activity and logs the
 * jump.
 */
package com.velviria.lib.jieyizhuanqu.fragment;

import android.view.View;

import analytics.ClickTracker;

import com.velviria.lib.jieyizhuanqu.core.JieYiManager;
import com.velviria.lib.jieyizhuanqu.config.JieYiConstants;

import oms.mmc.util.DebugConfig;

class V3RetryClickListener implements View.OnClickListener
{
    final OrderListCallback2 fragment;

    V3RetryClickListener(OrderListCallback2 fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        ClickTracker.trackClick(v);
        JieYiManager.getInstance().getClickListener().launchJieYiHome(fragment.fragment.getActivity());
        fragment.fragment.getActivity().finish();
        DebugConfig.log(JieYiConstants.format("跳转解疑的主页面"));
    }
}
