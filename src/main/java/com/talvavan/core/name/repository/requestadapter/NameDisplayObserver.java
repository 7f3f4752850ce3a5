/*
 * Delivers a NameInfo to the DataCallBack and then hides the NameDisplay loading state. Errors are
 * passed to handleError, and loading is hidden after that.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.NameInfo;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class NameDisplayObserver implements Observer<NameInfo> {
  final NameDisplay display;
  final DataCallBack callBack;

  NameDisplayObserver(NameDisplay display,
      DataCallBack callBack) {
    this.display = display;
    this.callBack = callBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(NameInfo nameInfo) {
    // The callback runs while loading still shows. onComplete is empty because onNext has already
    // hidden it.
    callBack.get(nameInfo);
    display.hideLoading();
  }

  @Override
  public void onError(Throwable e) {
    display.handleError(e);
    display.hideLoading();
  }

  @Override
  public void onComplete() {

  }
}
