/*
 * Checks a XiYongShenModel reply for its NameBazi owner. Loading is hidden before anything else.
 * An empty or failed payload then becomes a ConverterException for handleError, and a good one
 * goes to the DataCallBack.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.core.name.repository.network.ConverterException;
import com.talvavan.lib.base.name.bean.XiYongShenModel;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class BaziXiyongshenObserver implements Observer<XiYongShenModel> {
  final NameBazi bazi;
  final DataCallBack callBack;

  BaziXiyongshenObserver(NameBazi bazi, DataCallBack callBack) {
    this.bazi = bazi;
    this.callBack = callBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(XiYongShenModel xiYongShenModel) {
    bazi.hideLoading();
    // Good means non-null data and ret equal to 1. A ret of 0, or missing data, raises EMPTY with
    // code 1000 and the callback is not called.
    if (xiYongShenModel.getData() == null || xiYongShenModel.getRet() != 1) {
      bazi.handleError(new ConverterException("EMPTY", 1000));
    } else {
      callBack.get(xiYongShenModel);
    }
  }

  @Override
  public void onError(Throwable e) {
    // Here the error is handled before loading is hidden, the reverse of the onNext order.
    bazi.handleError(e);
    bazi.hideLoading();
  }

  @Override
  public void onComplete() {

  }
}
