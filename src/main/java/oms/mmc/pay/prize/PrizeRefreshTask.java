/*
 * Runnable posted from onResume that starts an automatic refresh of the prize list.
 */
package oms.mmc.pay.prize;

class PrizeRefreshTask implements Runnable {
    final MMCPrizeActivity activity;

    PrizeRefreshTask(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.autoRefresh();
    }
}
