/*
 * Turns the save-collection answer into a callback value, with the HTTP-style code and the data
 * both checked, and hides loading through NameHamcCollections.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiResultCollectionBean;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Passes a saved collection on for a 2xx code; other codes and errors give the callback null.
 * Loading is hidden either way.
 */
class ResultCollectionObserver implements Observer<ApiResultCollectionBean> {
  final NameHamcCollections collections;
  final DataCallBack callBack;

  ResultCollectionObserver(NameHamcCollections collections, DataCallBack callBack) {
    this.collections = collections;
    this.callBack = callBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiResultCollectionBean resultCollectionBean) {
    // Both conditions are needed: code 201 with data passes, code 200 without data gives null, and
    // code 404 gives null.
    if (resultCollectionBean.getCode() >= 200 && resultCollectionBean.getCode() < 300
        && resultCollectionBean.getData() != null) {
      callBack.get(resultCollectionBean);
    } else {
      callBack.get(null);
    }
  }

  @Override
  public void onError(Throwable e) {
    callBack.get(null);
    collections.hideLoading();
  }

  @Override
  public void onComplete() {
    // RxJava ends a stream with either onComplete or onError, so loading is hidden once per
    // request.
    collections.hideLoading();
  }
}
