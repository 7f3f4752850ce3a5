/*
 * Checks the result of an archive-creation call before handing it to a DataCallBack. It hides the
 * loading state on the owning NameHamcArchives when the stream ends, whether by error or by
 * completion.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.text.TextUtils;

import com.talvavan.lib.base.name.bean.ApiResultArchivesBean;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ArchivesResultObserver implements Observer<ApiResultArchivesBean> {
  final NameHamcArchives archives;
  final DataCallBack callBack;

  ArchivesResultObserver(NameHamcArchives archive, DataCallBack dataCallBack) {
    this.archives = archive;
    this.callBack = dataCallBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiResultArchivesBean resultArchivesBean) {
    // The bean is accepted only when the code is in 200..299 and the data has a non-empty
    // unique_id and id. For example, code 201 with an empty id still yields null. getData() must
    // not be null here.
    if (resultArchivesBean.getCode() >= 200 && resultArchivesBean.getCode() < 300
        && !TextUtils.isEmpty(resultArchivesBean.getData().getUnique_id())
        && !TextUtils.isEmpty(resultArchivesBean.getData().getId())) {
      callBack.get(resultArchivesBean);
    } else {
      callBack.get(null);
    }
  }

  @Override
  public void onError(Throwable e) {
    callBack.get(null);
    archives.hideLoading();
  }

  @Override
  public void onComplete() {
    archives.hideLoading();
  }
}
