/*
 * Runs one load-more page for a ListController. onPreExecute notifies the listener and shows the
 * footer spinner, and doInBackground blocks on the data source. onPostExecute then updates the
 * adapter, status view and footer, calls the listener, and finally clears the host's isLoadingMore
 * flag. The task reads and writes the host's fields directly, which keeps it tied to
 * ListController's package.
 */
package oms.mmc.android.fast.framwork.util;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.async.AsyncTask;

class LoadMoreTask extends AsyncTask<Void, Integer, ArrayList> {
    final ListController host;

    LoadMoreTask(ListController host) {
        this.host = host;
    }

    @Override
    protected void onPreExecute() {
        if (host.listener != null) {
            host.listener.onStartLoadMore(host.adapter, host.isLoadingMore, host.params);
        }
        host.footer.showLoading();
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        ArrayList data = null;
        try {
            // An interrupt means the task was cancelled; any failure leaves data null, which
            // onPostExecute treats as a load error.
            data = host.dataSource.loadMore(); //这里会阻塞线程
        } catch (InterruptedException e) {
            // this task was cancel and interrupt,just ignore
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList data) {
        if (data == null) {
            // load more error
            host.statusView.tipFail();
            host.footer.showError();
        } else {
            host.adapter.setLoadMoreListData(data, host.params, host.isLoadingMore);
            host.adapter.notifyDataSetChanged();

            if (host.adapter.isEmpty()) {
                host.statusView.showEmpty();
            } else {
                host.statusView.restore();
            }

            // hasMore is re-read after each successful page, so the footer switches to "no more"
            // as soon as the data source reports the end.
            host.hasMore = host.dataSource.hasMore();
            if (host.hasMore) {
                host.footer.showNormal();
            } else {
                host.footer.showNoMore();
            }
        }

        if (host.listener != null) {
            if (data == null) {
                // On failure the listener gets an empty list rather than null.
                data = new ArrayList();
            }
            host.listener.onEndLoadMore(host.adapter, data, host.isLoadingMore, host.params);
        }

        // The flag is cleared only after onEndLoadMore, so the listener still sees the value that
        // was in effect during the load.
        if (host.isLoadingMore) {
            host.isLoadingMore = false;
        }

    }
}
