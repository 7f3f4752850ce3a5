/*
 * Fills the archives list of NameListArchivesFragment from a loaded record result. Every branch
 * clears the adapter first, so a reload replaces the old items instead of appending to them.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

/**
 * A null result or null list shows the error state. An empty list shows the empty state. The
 * refresh and load-more indicators are finished in every case.
 */
class NameArchivesDataCallback implements OnDataCallBack<ResultModel<RecordModel>> {
    final NameListArchivesFragment fragment;

    NameArchivesDataCallback(NameListArchivesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(ResultModel<RecordModel> resultModel) {
        if (resultModel != null && resultModel.getList() != null) {
            if (resultModel.getList().isEmpty()) {
                fragment.adapter.clearItems();
                fragment.adapter.showEmpty();
                // The refresh layout may be null, so the finish calls are guarded; the adapter is
                // still updated without it.
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.finishRefresh(true);
                    fragment.refreshLayout.finishLoadMore(true);
                }
            } else {
                fragment.adapter.clearItems();
                // Records are converted into list items by ArchiveManager's single instance before
                // they are added.
                fragment.adapter.addItems(ArchiveManager.getInstance().convertRecords(resultModel));
                if (fragment.refreshLayout != null) {
                    fragment.refreshLayout.finishRefresh(true);
                    fragment.refreshLayout.finishLoadMore(true);
                }
            }
        } else {
            fragment.adapter.clearItems();
            fragment.adapter.showError();
            if (fragment.refreshLayout != null) {
                // Finishing with false marks both the refresh and the load-more as failed, unlike
                // the two branches above.
                fragment.refreshLayout.finishRefresh(false);
                fragment.refreshLayout.finishLoadMore(false);
            }
        }
    }
}
