/*
 * Handles a row click for KaiYunToolAdapter: it records the click, then calls the adapter's
 * callback with the same fixed title string for every row.
 */
package oms.mmc.app.eightcharacters.adapter;

import android.view.View;

import analytics.ClickTracker;

class KaiYunClickListener implements View.OnClickListener {

    final KaiYunToolAdapter adapter;

    KaiYunClickListener(KaiYunToolAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        adapter.itemClickListen.itemClickListen("你好");
    }

}
