/*
 * Forwards a click to the adapter's callbackListener.onClickLeft after recording it with
 * ClickTracker, and does nothing more when the adapter has no callback set.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import analytics.ClickTracker;

import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final NamesListRcyAdapter adapter;

    LeftClickListener(NamesListRcyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (this.adapter.callBackListener != null) {
            this.adapter.callBackListener.onClickLeft();
        }
    }
}
