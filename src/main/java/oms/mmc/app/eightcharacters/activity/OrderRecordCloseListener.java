package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class OrderRecordCloseListener implements View.OnClickListener {
    final OrderRecordActivity activity;

    OrderRecordCloseListener(OrderRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Closes OrderRecordActivity after the click is recorded.
        ClickTracker.track(view);
        activity.finish();
    }
}
