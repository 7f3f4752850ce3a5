/*
 * On click, records the tap with ClickTracker, passes the current text of the activity's
 * weixinText view to NameWeixinActivity.copyToClipboard, and shows a short confirmation toast.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.view.View;
import android.widget.Toast;

import analytics.ClickTracker;

class WeixinCopyClickListener implements View.OnClickListener {
    final NameWeixinActivity activity;

    WeixinCopyClickListener(NameWeixinActivity nameWeixinActivity) {
        activity = nameWeixinActivity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        NameWeixinActivity.copyToClipboard(activity.getActivity(), activity.weixinText.getText().toString());
        Toast.makeText(activity.getActivity(), "已复制微信号", Toast.LENGTH_SHORT).show();
    }
}
