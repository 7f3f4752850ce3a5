/*
 * Passes the raw string reply of a bazi chart request to a DataCallBack and reports errors through
 * the NameHamcBZPP owner.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BzppObserver implements Observer<String> {
  final NameHamcBZPP bzpp;
  final DataCallBack callBack;
  BzppObserver(NameHamcBZPP bzpp, DataCallBack callBack) {
    this.bzpp = bzpp;
    this.callBack = callBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(String s) {
    callBack.get(s);
  }

  @Override
  public void onError(Throwable e) {
    // Loading is hidden on both error and completion, so it closes however the stream ends.
    bzpp.handleError(e);
    bzpp.hideLoading();
  }

  @Override
  public void onComplete() {
    bzpp.hideLoading();
  }
}
