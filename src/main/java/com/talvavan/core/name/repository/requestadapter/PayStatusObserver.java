/*
 * Takes the pay-tab list with DataObserver's handling unchanged and also keeps the NameHamcPay it
 * was built with.
 */
package com.talvavan.core.name.repository.requestadapter;

import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.service.name.corename.DataCallBack;

/**
 * Passes the pay tabs through unchecked. Errors reach the callback as null.
 */
class PayStatusObserver extends DataObserver<ApiPayTab> {
  final NameHamcPay pay;

  PayStatusObserver(NameHamcPay pay, DataCallBack callBack) {
    super(callBack);
    this.pay = pay;
  }
}
