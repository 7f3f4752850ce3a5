/*
 * Forwards a string reply from a name-analysis request to a DataCallBack and routes errors to
 * handleError on the NameHamcAnalysis owner.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class HamcAnalysisStringObserver implements Observer<String> {
  final NameHamcAnalysis analysis;
  final DataCallBack callBack;

  HamcAnalysisStringObserver(NameHamcAnalysis nameHamcAnalysis,
      DataCallBack dataCallBack) {
    this.analysis = nameHamcAnalysis;
    this.callBack = dataCallBack;
  }

  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onNext(String s) {
    callBack.get(s);
  }

  @Override
  public void onError(Throwable e) {
    // hideLoading is called only from onComplete, not after an error.
    analysis.handleError(e);
  }

  @Override
  public void onComplete() {
    analysis.hideLoading();
  }
}
