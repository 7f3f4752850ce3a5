/*
 * Relays a single-archive response from an RxJava stream to a DataCallBack. Each emitted
 * ApiArchiveBean is passed straight through, and any error arrives as a null result, so the
 * callback must accept null.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiArchiveBean;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ArchiveObserver implements Observer<ApiArchiveBean> {
  final NameHamcArchives archives;
  final DataCallBack callBack;

  ArchiveObserver(NameHamcArchives archive, DataCallBack dataCallBack) {
    this.archives = archive;
    this.callBack = dataCallBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiArchiveBean apiArchiveBean) {
    callBack.get(apiArchiveBean);
  }

  @Override
  public void onError(Throwable e) {
    callBack.get(null);
  }

  @Override
  public void onComplete() {

  }
}
