/*
 * Click handler that records the click and then opens the paipan web page titled 开运饰品, passing the
 * owning fragment's solar date text and the application context.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import analytics.ClickTracker;

import android.view.View;

import oms.mmc.app.eightcharacters.urls.WebLauncher;

class AccessoryClickListener implements View.OnClickListener {
    final YunShiAdCallback host;

    AccessoryClickListener(YunShiAdCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        WebLauncher.openPaipan("开运饰品", host.owner.fragment.solarText, host.owner.fragment.getContext().getApplicationContext());
    }
}
