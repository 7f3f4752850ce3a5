/*
 * Stores the result of the automatic V3 order binding as a preference flag; once it is true,
 * ContactManager.syncOrders stops asking for the binding.
 */
package oms.mmc.app.eightcharacters.contact;

import com.talvavan.pay.OnDataCallBack;

import oms.mmc.app.eightcharacters.tools.AppPreferences;

class SyncOrderPayCallback implements OnDataCallBack<Boolean> {

    final /* synthetic */ ContactManager manager;

    SyncOrderPayCallback(ContactManager outer) {
        manager = outer;
    }

    @Override
    public void onCallBack(Boolean result) {
        AppPreferences.setOrderV3Enabled(result);
    }
}
