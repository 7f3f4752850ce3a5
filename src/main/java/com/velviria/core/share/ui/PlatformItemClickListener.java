/*
 * Click handler for a platform tile in the share sheet. It takes the ShareItem at the clicked
 * position and asks the dialog's SharePlatformHelper to share it with the dialog's activity,
 * title, params and ShareSDK callback.
 */
package com.velviria.core.share.ui;

import android.view.View;

import cn.sharesdk.framework.Platform;

import com.velviria.core.share.adapter.SharePlatformChooseAdapter;
import com.velviria.core.share.launch.ShareItem;

// 对话框中可以展示的平台列表中的item的单击事件
class PlatformItemClickListener implements SharePlatformChooseAdapter.OnItemClickListener {
    final ShareBottomSheetDialog dialog;
    final SharePlatformChooseAdapter adapter;

    PlatformItemClickListener(ShareBottomSheetDialog dialog, SharePlatformChooseAdapter adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the inner platform adapter's items, not the decorated list that
        // also holds the "more" tile.
        ShareItem item = adapter.getItems().get(position);
        Platform platform = dialog.platformHelper.handleSharePlatformOnClick(dialog.activity, item, dialog.shareTitle,
                dialog.shareParams, dialog.platformActionListener);
        // onStartShare fires only when the helper returned a platform and a listener is set; the
        // sheet is dismissed either way.
        if (platform != null && dialog.actionListener != null)
            dialog.actionListener.onStartShare(platform);
        dialog.dismiss();
    }
}
