package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiResultArchivesBean2;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Removing a collection: only a 2xx code reaches the callback, as for removing an archive. Other
 * codes and errors end with loading hidden and no callback.
 */
class ArchivesObserver2 implements Observer<ApiResultArchivesBean2> {
  final NameHamcCollections collections;
  final DataCallBack callBack;

  ArchivesObserver2(NameHamcCollections collections, DataCallBack callBack) {
    this.collections = collections;
    this.callBack = callBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiResultArchivesBean2 apiResultArchivesBean2) {
    if (apiResultArchivesBean2.getCode() >= 200 && apiResultArchivesBean2.getCode() < 300) {
      callBack.get(apiResultArchivesBean2);
    }
  }

  @Override
  public void onError(Throwable e) {
    collections.hideLoading();
  }

  @Override
  public void onComplete() {
    collections.hideLoading();
  }
}
