/*
 * Adapts CoreNameService's untyped DataCallBack to PayManager.CallBack2: an ApiPayTab result is
 * cached in the manager's payTab field and then passed to the caller.
 */
package com.talvavan.appqingmingjieming.repository.singleton;

import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.service.name.corename.DataCallBack;

class PayTabCallbackImpl implements DataCallBack {
    final PayManager.CallBack2 callback;

    final PayManager manager;

    PayTabCallbackImpl(PayManager manager, PayManager.CallBack2 callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void get(Object obj) {
        // Non-ApiPayTab results are dropped without calling back, leaving payTab null, so the next
        // loadPayTab asks the service again.
        if (obj instanceof ApiPayTab) {
            manager.payTab = (ApiPayTab) obj;
            this.callback.Success(manager.payTab);
        }
    }
}
