/*
 * Reloads a ListController's list. onPreExecute shows a full loading state only when the adapter
 * is empty and notifies the listener. doInBackground blocks on dataSource.refresh with the host's
 * params. onPostExecute replaces the adapter data, records the refresh time and sets the status
 * view and footer. It then re-enables pull-to-refresh when the wrapper allows it, ends the refresh
 * animation and clears isRefreshing.
 */
package oms.mmc.android.fast.framwork.util;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.async.AsyncTask;

class RefreshTask extends AsyncTask<Void, Integer, ArrayList> {

    final ListController host;

    RefreshTask(ListController host) {
        this.host = host;
    }

    @Override
    protected void onPreExecute() {
        // When items are already shown, the existing list stays visible instead of being covered
        // by a loading screen.
        if (host.adapter.isEmpty()) {
            host.statusView.showLoading();
        } else {
            host.statusView.restore();
        }

        if (host.listener != null) {
            host.listener.onStartRefresh(host.adapter, host.isRefreshing, host.params);
        }
    }


    @Override
    protected ArrayList doInBackground(Void... params) {
        ArrayList data = null;
        try {
            data = host.dataSource.refresh(host.params);  //这里会阻塞线程
        } catch (InterruptedException e) {
            // this task was cancel and interrupt,just ignore
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    @Override
    protected void onPostExecute(ArrayList data) {
        // A failed refresh shows a full error page only when there is nothing to display;
        // otherwise a short failure tip leaves the old items in place.
        if (data == null) {
            //refresh error
            if (host.adapter.isEmpty()) {
                host.statusView.showError();
            } else {
                host.statusView.tipFail();
            }
        } else {
            // The time is recorded only on success, so failed attempts do not count as a refresh.
            host.lastRefreshTime = System.currentTimeMillis();
            host.adapter.setRefreshListData(data, host.params, host.isRefreshing);
            host.adapter.notifyDataSetChanged();

            if (host.adapter.isEmpty()) {
                host.statusView.showEmpty();
            } else {
                host.statusView.restore();
            }

            //可能在refresh阶段，dataSource就把hasMore的状态改变了
            host.hasMore = host.dataSource.hasMore();
            if (host.hasMore) {
                host.footer.showNormal();
            } else {
                host.footer.showNoMore();
            }
        }

        if (host.listener != null) {
            if (data == null) {
                // On failure the listener receives an empty list instead of null.
                data = new ArrayList();
            }
            host.listener.onEndRefresh(host.adapter, data, host.isRefreshing, host.params);
        }

        if (host.getPullRefreshWrapper().isCanPullToRefresh()) {
            host.refreshLayout.setRefreshEnable();
        }

        // completeRefresh runs on both success and failure, so the pull indicator is stopped
        // either way.
        host.refreshLayout.completeRefresh();
        if (host.isRefreshing) {
            host.isRefreshing = false;
        }
    }


}
