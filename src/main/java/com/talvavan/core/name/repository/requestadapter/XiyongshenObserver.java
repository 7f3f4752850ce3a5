/*
 * Hands the bazi base data to the callback as DataObserver does, but routes failures to
 * NameHamcXiyongshen.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.service.name.corename.DataCallBack;

/**
 * Passes the bazi base data to the callback. Errors go to handleError.
 */
class XiyongshenObserver extends DataObserver<ApiXiyongshenBean> {
  final NameHamcXiyongshen xiyongshen;

  XiyongshenObserver(NameHamcXiyongshen xiyongshen, DataCallBack callBack) {
    super(callBack);
    this.xiyongshen = xiyongshen;
  }

  @Override
  public void onError(Throwable e) {
    // The callback is not called on error; only handleError learns of the failure.
    xiyongshen.handleError(e);
  }
}
