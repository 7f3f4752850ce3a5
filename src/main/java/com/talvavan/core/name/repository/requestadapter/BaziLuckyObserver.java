/*
 * Validates a BaziLuckyBean reply for its NameBaziLucky owner. Loading is hidden first. An empty
 * or failed payload is then routed to handleError as a ConverterException, while a good one goes
 * to the DataCallBack.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.core.name.repository.network.ConverterException;
import com.talvavan.lib.base.name.bean.BaziLuckyBean;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BaziLuckyObserver implements Observer<BaziLuckyBean> {
  final NameBaziLucky lucky;
  final DataCallBack callBack;

  BaziLuckyObserver(NameBaziLucky lucky, DataCallBack callBack) {
    this.lucky = lucky;
    this.callBack = callBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(BaziLuckyBean baziLuckyBean) {
    lucky.hideLoading();
    // A payload is good only when data is present and ret equals 1. Any other ret, such as 0,
    // becomes an EMPTY error with code 1000, and the callback is skipped.
    if (baziLuckyBean.getData() == null || baziLuckyBean.getRet() != 1) {
      lucky.handleError(new ConverterException("EMPTY", 1000));
    } else {
      callBack.get(baziLuckyBean);
    }
  }

  @Override
  public void onError(Throwable e1) {
    lucky.handleError(e1);
    lucky.hideLoading();
  }

  @Override
  public void onComplete() {

  }
}
