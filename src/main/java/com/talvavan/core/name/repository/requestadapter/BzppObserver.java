package com.talvavan.core.name.repository.requestadapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BzppObserver implements Observer<String> {
  final NameHamcBZPP bzpp;
  BzppObserver(NameHamcBZPP bzpp) {
    this.bzpp = bzpp;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(String s) {

  }

  /**
   * Errors are reported and loading is hidden. Completion also hides it.
   */
  @Override
  public void onError(Throwable e) {
    bzpp.handleError(e);
    bzpp.hideLoading();
  }

  @Override
  public void onComplete() {
    bzpp.hideLoading();
  }
}
