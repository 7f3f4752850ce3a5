/*
 * Pay-library event callbacks: a feedback request opens customer service through
 * CustomerServiceHelper.
 */
package oms.mmc.app.eightcharacters.config;

import android.content.Context;

import com.talvavan.pay.IPayEventHandle;

import oms.mmc.app.eightcharacters.tools.CustomerServiceHelper;

public class PayEventHandler implements IPayEventHandle {
    @Override
    public void onHandleFeedBack(Context context) {
        CustomerServiceHelper.openCustomerService(context);
    }

    @Override
    public void onHandleVipClick(Context context) {

    }
}
