/*
 * Delivers the archive-list sync result to a DataCallBack, passing null for a non-2xx code or an
 * error. It never touches the loading state, and the list request in NameHamcArchives shows none
 * either.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiResultArchivesBean2;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ArchivesResultTwoObserver implements Observer<ApiResultArchivesBean2> {
  final NameHamcArchives archives;
  final DataCallBack callBack;

  ArchivesResultTwoObserver(NameHamcArchives archive,
      DataCallBack dataCallBack) {
    this.archives = archive;
    this.callBack = dataCallBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiResultArchivesBean2 apiResultArchivesBean2) {
    // Example: code 200 passes the bean on, while code 500 sends null.
    if (apiResultArchivesBean2.getCode() >= 200 && apiResultArchivesBean2.getCode() < 300) {
      callBack.get(apiResultArchivesBean2);
    } else {
      callBack.get(null);
    }
  }

  @Override
  public void onError(Throwable e) {
    callBack.get(null);
  }

  @Override
  public void onComplete() {

  }
}
