/*
 * Loads the user's payment state and submits a payment by id through NameApiClient. Both requests
 * run on the io scheduler, deliver on the Android main thread and are bound to the owner's
 * lifecycle. They finish in PayStatusObserver or PayListObserver, which receive the DataCallBack.
 * Neither method shows a loading indicator, and retry does nothing.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.service.name.corename.DataCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付
 */

public class NameHamcPay extends BaseRequestAdapter {

    /**
     * This is the same tag string as NameHamcArchives, so the cancel call here names the tag those
     * archive requests also carry.
     */
    private final String requestTag = NameAnalysis.class.getName();

    public NameHamcPay(Activity activity) {
        super(activity);
    }

    public NameHamcPay(BaseFragment fragment) {
        super(fragment);
    }


    /**
     * Calls getPayTabs and hands the ApiPayTab result to PayStatusObserver. It runs on io and is
     * delivered on the main thread.
     */
    public void loadPayStatus(DataCallBack dataCallBack) {
        //加载我的付费状态
        Observable<ApiPayTab> observable = NameApiClient.getInstance().getPayTabs(requestTag);
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindLifecycle().<ApiPayTab>disposeObservableWhen(8))
            .subscribe(new PayStatusObserver(this,dataCallBack));
    }


    /**
     * Calls getPayList with this payId and hands the ApiPayListBean result to PayListObserver.
     */
    public void submitPay(String payId, DataCallBack dataCallBack) {
        // payId is passed as given, with no null or empty check.
        Observable<ApiPayListBean> observable = NameApiClient.getInstance().getPayList(requestTag, payId);
        observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindLifecycle().<ApiPayListBean>disposeObservableWhen(8))
            .subscribe(new PayListObserver(this,dataCallBack));
    }

    @Override
    void retry() {

    }

    @Override
    void cancelRequest() {
        NameApiClient.getInstance().cancel(requestTag);
    }
}
