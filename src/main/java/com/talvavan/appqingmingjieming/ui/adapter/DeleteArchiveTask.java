/*
 * Deletes an archive entry through the adapter's interactionListener. If the entry's id equals the
 * adapter's defaultPersonId, it only shows a short toast instead.
 */
package com.talvavan.appqingmingjieming.ui.adapter;

import android.widget.Toast;

import com.talvavan.lib.base.name.bean.BaseArchiveBean;

/**
 * Runs when an archive delete is requested. It does nothing unless the adapter has an
 * interactionListener.
 */
class DeleteArchiveTask implements Runnable {
    final BaseArchiveBean bean;
    final NameArchivesRcyAdapter.ArchiveViewHolder holder;
    final NameArchivesRcyAdapter adapter;

    DeleteArchiveTask(NameArchivesRcyAdapter nameArchivesRcyAdapter, BaseArchiveBean baseArchiveBean, NameArchivesRcyAdapter.ArchiveViewHolder archiveViewHolder) {
        this.adapter = nameArchivesRcyAdapter;
        this.bean = baseArchiveBean;
        this.holder = archiveViewHolder;
    }

    @Override
    public void run() {
        if (this.adapter.interactionListener != null) {
            // The check uses the bean's id, but the delete is handed the holder's archive, so both
            // must refer to the same entry.
            if (this.bean.getId().equals(this.adapter.defaultPersonId)) {
                Toast.makeText(this.adapter.context, "默认用户不允许删除，请先切换其他用户", Toast.LENGTH_SHORT).show();
            } else {
                this.adapter.interactionListener.onDelete(this.holder.archive);
            }
        }
    }
}
