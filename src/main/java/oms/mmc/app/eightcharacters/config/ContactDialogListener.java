/*
 * Handles the buttons of the upload-failure tip dialog, using the failure count in the
 * controller's state to choose the action and the Umeng error event that is logged.
 */
package oms.mmc.app.eightcharacters.config;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.eightcharacters.listener.OnDialogListener;
import oms.mmc.app.eightcharacters.tools.CustomerServiceHelper;
import oms.mmc.app.eightcharacters.urls.WebLauncher;

class ContactDialogListener implements OnDialogListener {
    final ContactCreateCallback callback;

    ContactDialogListener(ContactCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancelListener() {
        BaziPayHelper c = callback.controller;
        // State 2 is the second failure: cancel fetches the pay content again with the same tag,
        // subject and source.
        if (c.state == 2) {
            c.fetchPayContent(callback.tag, callback.subject, callback.source);
            // Analytics errors are caught so they cannot stop the dialog callback.
            try {
                MobclickAgent.onEvent(c.getContext(), WebLauncher.StatEvents.paySecondError);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // From the third failure, cancelling or opening customer service clears the count, so the
        // next upload failure starts over at a retry.
        if (c.state >= 3) {
            c.state = 0;
            try {
                MobclickAgent.onEvent(c.getContext(), WebLauncher.StatEvents.payThirdError, "联系客服取消");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSureListener() {
        BaziPayHelper c = callback.controller;
        CustomerServiceHelper.openCustomerService(c.getContext());
        if (c.state >= 3) {
            c.state = 0;
        }
        try {
            MobclickAgent.onEvent(c.getContext(), WebLauncher.StatEvents.payThirdError, "联系客服");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
