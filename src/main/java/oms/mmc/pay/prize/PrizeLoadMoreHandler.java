/*
 * Requests the next page of prizes when the list asks for more, or tells the container there is
 * nothing more to load.
 */
package oms.mmc.pay.prize;

import oms.mmc.widget.loadmore.LoadMoreContainer;
import oms.mmc.widget.loadmore.LoadMoreHandler;

class PrizeLoadMoreHandler implements LoadMoreHandler {
    final MMCPrizeActivity activity;

    PrizeLoadMoreHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // With currentPage 2 and totalPage 3, page 3 is requested. The page number is bumped
        // before the reply arrives, and PrizeOrderCallback rolls it back on failure.
        if (activity.currentPage < activity.totalPage) {
            activity.currentPage = 1 + activity.currentPage;
            activity.requestPrizes(activity.currentPage);
            return;
        }
        activity.loadMoreContainer.loadMoreFinish(false, activity.currentPage != activity.totalPage);
    }
}
