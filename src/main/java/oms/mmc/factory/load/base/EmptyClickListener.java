/*
 * Click handler for the empty-state layout. It keeps the DefaultLoadView that created it and
 * passes each clicked view to ClickTracker.
 */
package oms.mmc.factory.load.base;

import android.view.View;

import analytics.ClickTracker;

class EmptyClickListener implements View.OnClickListener {

    final DefaultLoadView loadView;

    EmptyClickListener(final DefaultLoadView loadView) {
        super();
        this.loadView = loadView;
    }

    // the empty view only reports the click
    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
    }

}
