/*
 * Delivers a JieMingBean to the DataCallBack and hides the NameAnalysis loading state right after.
 * Errors go to handleError, followed by hideLoading.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.JieMingBean;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class NameAnalysisObserver implements Observer<JieMingBean> {
  final NameAnalysis analysis;
  final DataCallBack callBack;

  NameAnalysisObserver(NameAnalysis analysis, DataCallBack callBack) {
    this.analysis = analysis;
    this.callBack = callBack;
  }

  @Override
  public void onNext(JieMingBean jieMingBean) {
    // The callback runs before hideLoading, so it executes while loading still shows. onComplete
    // does nothing because onNext has already closed it.
    callBack.get(jieMingBean);
    analysis.hideLoading();
  }


  @Override
  public void onSubscribe(Disposable d) {

  }

  @Override
  public void onError(Throwable e) {
    analysis.handleError(e);
    analysis.hideLoading();
  }

  @Override
  public void onComplete() {

  }
}
