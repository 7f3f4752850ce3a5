/*
 * Handles taps on the ProfessionalFragment list by reporting the click and opening the tapped
 * item's link through NotificationActivity.startBaziWeb.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.view.View;
import android.widget.AdapterView;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;
import oms.mmc.app.eightcharacters.entity.BaziXuetang;

class NotificationClickListener implements AdapterView.OnItemClickListener {
    
    /**
     * Despite its name, this holds the XuetangHandler, whose own fragment field supplies the host
     * activity.
     */
    final XuetangHandler fragment;
    
    NotificationClickListener(XuetangHandler handler) {
        this.fragment = handler;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackItemClick(parent, view, position);
        BaziXuetang baziXuetang = (BaziXuetang) parent.getItemAtPosition(position);
        // The link is the url value that parseBooks copied from the JSON.
        NotificationActivity.startBaziWeb(fragment.fragment.getActivity(), baziXuetang.getLink(), false);
    }
}
