/*
 * Requests a name analysis for one user case. loadAnalysis shows the loading dialog, saves the
 * case and callback so retry() can repeat the same call, builds form parameters from the birthday,
 * gender and name, and fetches a JieMingBean from the jieming URL. The call runs on the IO
 * scheduler, delivers to NameAnalysisObserver on the main thread, and is disposed through the host
 * lifecycle binding.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.ApiRequestHelper;
import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.name.bean.JieMingBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameAnalysis extends BaseRequestAdapter {

    private final String tag = NameAnalysis.class.getName();
    private UserCaseBean userCase;
    private DataCallBack callback;

    public NameAnalysis(Activity activity) {
        super(activity);
    }

    public void loadAnalysis(UserCaseBean userCase, DataCallBack callback) {
        showLoading();
        this.userCase = userCase;
        this.callback = callback;
        HttpParams params = new HttpParams();
        // dateType is fixed to "0" here. The birthday and hour go as separate fields: the date as
        // yyyy-MM-dd and the hour alone as HH.
        params.put("dateType", "0");
        params.put("gender", userCase.getGender().getIndex());
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd"));
        params.put("hour", userCase.getBirthday().getSolarDataString("HH"));
        params.put("family_name",userCase.getName().getFamilyName());
        params.put("given_name",userCase.getName().getGivenName());
        NameApiClient.getInstance().<JieMingBean>fetchJieming(tag, ApiRequestHelper.jiemingUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle().<JieMingBean>disposeObservableWhen(8))
                .subscribe(new NameAnalysisObserver(this, callback));
    }

    @Override
    void retry() {
        loadAnalysis(userCase, callback);
    }

    @Override
    void cancelRequest() {
        // Cancels through NameApiClient by the class-name tag that was passed to fetchJieming;
        // onDestroy calls this.
        NameApiClient.getInstance().cancel(tag);
    }

}
