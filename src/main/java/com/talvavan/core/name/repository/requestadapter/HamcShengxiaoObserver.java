/*
 * Passes an ApiShengxiaoBean reply straight to the DataCallBack and reports errors to handleError
 * on the NameHamcAnalysis owner, with no validation in between.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiShengxiaoBean;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class HamcShengxiaoObserver implements Observer<ApiShengxiaoBean> {
  final NameHamcAnalysis analysis;
  final DataCallBack callBack;

  HamcShengxiaoObserver(NameHamcAnalysis nameHamcAnalysis,
      DataCallBack dataCallBack) {
    this.analysis = nameHamcAnalysis;
    this.callBack = dataCallBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(ApiShengxiaoBean apiShengxiaoBean) {
    callBack.get(apiShengxiaoBean);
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
