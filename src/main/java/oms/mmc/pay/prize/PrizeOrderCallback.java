/*
 * Applies a prize-list reply to MMCPrizeActivity, using the activity's currentPage to choose
 * between first-page and later-page handling.
 */
package oms.mmc.pay.prize;

import android.text.TextUtils;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;

class PrizeOrderCallback implements MMCPayController.OnOrderCallBack {
    final MMCPrizeActivity activity;

    PrizeOrderCallback(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(String data, int status) {
        // Status 1 means success; any other value is handled as a network failure and shows a
        // toast.
        if (status == 1) {
            if (activity.currentPage == 1) {
                activity.updateView(data, false, false);
                activity.refreshLayout.refreshComplete();
            } else {
                 activity.showPrizes(data);
                activity.loadMoreContainer.loadMoreFinish(TextUtils.isEmpty(data), activity.currentPage != activity.totalPage);
            }
        } else {
            if (activity.currentPage == 1) {
                activity.updateView(null, false, true);
            } else {
                // Undoes the load-more increment so the next attempt asks for the same page again.
                activity.currentPage = -1 + activity.currentPage;
            }
            activity.refreshLayout.refreshComplete();
            // On failure, both the refresh header and the load-more footer are finished, whichever
            // one started the request.
            activity.loadMoreContainer.loadMoreFinish(false, true);
            Toast.makeText(activity.getMMCApplication(), R.string.oms_mmc_web_net_no, Toast.LENGTH_SHORT).show();
        }
    }
}
