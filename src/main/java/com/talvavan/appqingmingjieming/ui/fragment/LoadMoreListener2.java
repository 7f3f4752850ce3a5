/*
 * Ends every load-more on the archives list fragment at once and reports success, without fetching
 * more items; like the refresh listener, it acts on the fragment's refreshLayout field.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class LoadMoreListener2 implements OnLoadMoreListener {
    final NameListArchivesFragment fragment;

    LoadMoreListener2(NameListArchivesFragment nameListArchivesFragment) {
        this.fragment = nameListArchivesFragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.refreshLayout.finishLoadMore(true);
    }
}
