/*
 * Click handler that records the click and then opens the paipan web page. The title comes from
 * the bazi_kaiyu_decoration string resource, and the owning fragment's lunar text is passed
 * instead of the solar text.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import analytics.ClickTracker;

import android.view.View;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.urls.WebLauncher;

class AccessoryResClickListener implements View.OnClickListener {
    final YunShiAdCallback host;

    AccessoryResClickListener(YunShiAdCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        WebLauncher.openPaipan(host.owner.fragment.getActivity().getResources().getString(R.string.bazi_kaiyu_decoration),
                host.owner.fragment.lunarText, host.owner.fragment.getContext().getApplicationContext());
    }
}
