/*
 * Ends every pull-to-refresh on the archives list fragment at once and reports success, without
 * loading anything; it acts on the fragment's own refreshLayout field, not the layout passed in.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ArchivesRefreshListener implements OnRefreshListener {
    final NameListArchivesFragment fragment;

    ArchivesRefreshListener(NameListArchivesFragment nameListArchivesFragment) {
        this.fragment = nameListArchivesFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.refreshLayout.finishRefresh(true);
    }
}
