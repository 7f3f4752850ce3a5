/*
 * Forwards a paged archive-list response to a DataCallBack without checking it. An error reaches
 * the callback as null instead of an exception, and subscription and completion are ignored.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiArchivesBean;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ArchivesObserver implements Observer<ApiArchivesBean> {
  final NameHamcArchives archives;
  final DataCallBack callBack;

  ArchivesObserver(NameHamcArchives archive,
                          DataCallBack dataCallBack) {
    this.archives = archive;
    this.callBack = dataCallBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiArchivesBean apiArchivesBean) {
    callBack.get(apiArchivesBean);
  }

  @Override
  public void onError(Throwable e) {
    // Errors carry no detail to the caller: a null result is the only failure signal.
    callBack.get(null);
  }

  @Override
  public void onComplete() {

  }
}
