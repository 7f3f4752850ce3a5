/*
 * Handles the archive-deletion response for any BaseRequestAdapter. A 2xx result goes to the
 * DataCallBack, and loading is hidden when the stream errors or completes.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiResultArchivesBean2;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ArchivesResultRetryObserver implements Observer<ApiResultArchivesBean2> {
  final BaseRequestAdapter archives;
  final DataCallBack callBack;

  ArchivesResultRetryObserver(BaseRequestAdapter archive,
      DataCallBack dataCallBack) {
    this.archives = archive;
    this.callBack = dataCallBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiResultArchivesBean2 apiResultArchivesBean2) {
    // A code outside 200..299, such as 404, calls no callback at all. onError calls none either,
    // so the caller gets no result in those cases.
    if (apiResultArchivesBean2.getCode() >= 200 && apiResultArchivesBean2.getCode() < 300) {
      callBack.get(apiResultArchivesBean2);
    }
  }

  @Override
  public void onError(Throwable e) {
    archives.hideLoading();
  }

  @Override
  public void onComplete() {
    archives.hideLoading();
  }
}
