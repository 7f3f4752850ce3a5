/*
 * Connects pull-to-refresh to the prize list. A refresh restarts from page 1, and pulling is
 * allowed only when PtrContentChecker says the list can be pulled down.
 */
package oms.mmc.pay.prize;

import android.view.View;

import oms.mmc.widget.refresh.PtrContentChecker;
import oms.mmc.widget.refresh.PtrFrameLayout;
import oms.mmc.widget.refresh.PtrHandler;

class PrizeRefreshHandler implements PtrHandler {
    final MMCPrizeActivity activity;

    PrizeRefreshHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        activity.currentPage = 1;
        // Re-enables load-more before the request is sent, so paging works again after a refresh.
        activity.loadMoreContainer.setHasMore(true);
        activity.requestPrizes(activity.currentPage);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view1, View view2) {
        return PtrContentChecker.checkContentCanBePulledDown(ptrFrameLayout, activity.listView, view2);
    }
}
