/*
 * Base adapter from an RxJava Observer to DataCallBack: each emitted item goes straight to get,
 * and subclasses replace only what they need.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes each result through unchecked. Errors reach the callback as null, and this observer
 * never touches loading.
 */
class DataObserver<T> implements Observer<T> {
  final DataCallBack callBack;

  DataObserver(DataCallBack callBack) {
    this.callBack = callBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(T t) {
    // Runs once per emitted item, so a source that emits several items calls back several times.
    callBack.get(t);
  }

  @Override
  public void onError(Throwable e) {
    // A null result is the only failure signal, so callers must check for null.
    callBack.get(null);
  }

  @Override
  public void onComplete() {

  }
}
