/*
 * A lazily created singleton that fetches pay tab and pay list data from the CoreNameService found
 * through the component Router. Results arrive through PayTabCallbackImpl and PayListCallbackImpl,
 * which write them into the package-private payTab and payListBean fields before calling the
 * caller's callback.
 */
package com.talvavan.appqingmingjieming.repository.singleton;

import android.app.Activity;

import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.service.name.corename.CoreNameService;
import com.luojilab.component.componentlib.router.Router;

public class PayManager {

    private static PayManager instance;

    ApiPayTab payTab;

    ApiPayListBean payListBean;


    private Router router;
    private CoreNameService coreNameService;

    private PayManager() {
        router = Router.getInstance();
        // If no service is registered under this name, coreNameService stays null and both load
        // methods return without calling their callbacks.
        coreNameService = (CoreNameService) router.getService(CoreNameService.class.getSimpleName());
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    public void loadPayTab(Activity activity, CallBack2 callBack) {
        // Once a tab has arrived, later calls are answered at once from this cached value without
        // contacting the service.
        if (payTab != null) {
            callBack.Success(payTab);
            return;
        }

        if (coreNameService != null) {
            coreNameService.getPayMsg(activity, new PayTabCallbackImpl(this, callBack));
        }
    }

    public void loadPayList(BaseFragment baseFragment, String stage, CallBack callBack) {
        if (coreNameService != null) {
            // Unlike loadPayTab, there is no cache check, so every call fetches again and
            // overwrites payListBean.
            coreNameService.getPayList(baseFragment, null, new PayListCallbackImpl(this, callBack));
        }
    }


    public interface CallBack {
        void Success(ApiPayListBean bean);
    }


    public interface CallBack2 {
        void Success(ApiPayTab bean);
    }

}
