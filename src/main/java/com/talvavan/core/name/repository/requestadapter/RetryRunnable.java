/*
 * Runnable that calls retry on its BaseRequestAdapter when run, which lets a retry be handed to
 * any code that takes a Runnable.
 */
package com.talvavan.core.name.repository.requestadapter;

/**
 * 重试Runnable
 */
class RetryRunnable implements Runnable {
  final BaseRequestAdapter requestAdapter;

  RetryRunnable(BaseRequestAdapter baserequestadapter) {
    this.requestAdapter = baserequestadapter;
  }

  @Override
  public void run() {
    requestAdapter.retry();
  }
}
