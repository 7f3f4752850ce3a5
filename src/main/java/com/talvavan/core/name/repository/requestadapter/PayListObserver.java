/*
 * Takes the pay-resource list with DataObserver's handling unchanged and also keeps the
 * NameHamcPay it was built with.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.service.name.corename.DataCallBack;

/**
 * Passes the pay resources through unchecked. Errors reach the callback as null.
 */
class PayListObserver extends DataObserver<ApiPayListBean> {
  final NameHamcPay pay;

  PayListObserver(NameHamcPay pay, DataCallBack callBack) {
    super(callBack);
    this.pay = pay;
  }
}
