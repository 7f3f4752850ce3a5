/*
 * Passes an ApiZixingBean reply straight to the DataCallBack and reports errors to handleError on
 * the NameHamcAnalysis owner.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiZixingBean;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class HamcZixingObserver implements Observer<ApiZixingBean> {
  final NameHamcAnalysis analysis;
  final DataCallBack callBack;

  HamcZixingObserver(NameHamcAnalysis nameHamcAnalysis,
      DataCallBack dataCallBack) {
    this.analysis = nameHamcAnalysis;
    this.callBack = dataCallBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiZixingBean apiZixingBean) {
    callBack.get(apiZixingBean);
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
