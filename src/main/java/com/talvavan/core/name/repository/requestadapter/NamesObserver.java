/*
 * Hands the name list to the callback as DataObserver does, but routes failures to NameHamcNames.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.service.name.corename.DataCallBack;

/**
 * Passes the name list to the callback. Errors go to handleError, whose network dialog can retry
 * the request.
 */
class NamesObserver extends DataObserver<NamesApiBean> {
  final NameHamcNames names;

  NamesObserver(NameHamcNames names, DataCallBack callBack) {
    super(callBack);
    this.names = names;
  }

  @Override
  public void onError(Throwable e) {
    // The callback is not called on error; only handleError learns of the failure.
    names.handleError(e);
  }
}
