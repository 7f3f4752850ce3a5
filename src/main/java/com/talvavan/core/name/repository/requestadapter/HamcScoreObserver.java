/*
 * Passes an ApiScoreBean from a score request straight to the DataCallBack and reports errors to
 * handleError on the NameHamcAnalysis owner.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiScoreBean;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class HamcScoreObserver implements Observer<ApiScoreBean> {
  final NameHamcAnalysis analysis;
  final DataCallBack callBack;

  HamcScoreObserver(NameHamcAnalysis nameHamcAnalysis,
      DataCallBack dataCallBack) {
    this.analysis = nameHamcAnalysis;
    this.callBack = dataCallBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiScoreBean apiScoreBean) {
    callBack.get(apiScoreBean);
  }

  @Override
  public void onError(Throwable e) {
    // hideLoading runs only in onComplete, not after handleError.
    analysis.handleError(e);
  }

  @Override
  public void onComplete() {
    analysis.hideLoading();
  }
}
