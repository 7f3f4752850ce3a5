/*
 * Handles the "more" tile that the decorating adapter adds to a ShareBottomSheetDialog. It passes
 * the view to the caller's moreClickListener and then dismisses the sheet; the position is
 * ignored. setShareData must have supplied a listener first.
 */
package com.velviria.core.share.ui;

import android.view.View;

import com.velviria.core.share.adapter.ShareMoreDecorateAdapter;

// 对话框上的“更多”平台的图标点击事件
class MorePlatformClickListener implements ShareMoreDecorateAdapter.OnClickMorePlatformItemListener {
    final ShareBottomSheetDialog dialog;

    MorePlatformClickListener(ShareBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClickMorePlatformClick(View v, int position) {
        dialog.moreClickListener.onClick(v);
        dialog.dismiss();
    }
}
