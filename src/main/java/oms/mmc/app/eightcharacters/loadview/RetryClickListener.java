/*
 * Click listener holding a LoadStateView2 whose click handler only reports the clicked view to
 * ClickTracker.trackClick.
 */
package oms.mmc.app.eightcharacters.loadview;

import android.view.View;

import analytics.ClickTracker;

class RetryClickListener implements View.OnClickListener
{
    final LoadStateView2 loadView;

    RetryClickListener(LoadStateView2 loadStateView2)
    {
        this.loadView = loadStateView2;
    }

    @Override
    public void onClick(View v)
    {
    	ClickTracker.trackClick(v);
    }
}
