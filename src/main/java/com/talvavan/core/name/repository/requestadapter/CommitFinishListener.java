/*
 * Dialog listener that finishes the adapter's activity when the user commits, and does nothing on
 * cancel.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.core.name.repository.ui.TipsConfirmDialog;

/**
 * 提交完成关闭Activity
 */
class CommitFinishListener implements TipsConfirmDialog.OnPingJialListener {
  final BaseRequestAdapter requestAdapter;

  CommitFinishListener(BaseRequestAdapter requestAdapter) {
    this.requestAdapter = requestAdapter;
  }

  @Override
  public void onClickCancel() {
  }

  @Override
  public void onClickCommit() {
    // Reaches the activity field of BaseRequestAdapter directly.
    requestAdapter.activity.finish();
  }
}
