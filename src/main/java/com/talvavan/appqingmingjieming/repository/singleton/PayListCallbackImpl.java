/*
 * Adapts CoreNameService's untyped DataCallBack to PayManager.CallBack: an ApiPayListBean result
 * is stored in the manager's payListBean field and then passed to the caller.
 */
package com.talvavan.appqingmingjieming.repository.singleton;

import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.service.name.corename.DataCallBack;

class PayListCallbackImpl implements DataCallBack {
    final PayManager.CallBack callback;

    final PayManager manager;

    PayListCallbackImpl(PayManager manager, PayManager.CallBack callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void get(Object obj) {
        // Any other result, including null, is ignored, so the caller's Success never runs and
        // payListBean keeps its old value.
        if (obj instanceof ApiPayListBean) {
            manager.payListBean = (ApiPayListBean) obj;
            this.callback.Success(manager.payListBean);
        }
    }
}
