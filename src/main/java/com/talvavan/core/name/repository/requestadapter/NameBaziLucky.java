/*
 * Fetches a BaziLuckyBean for a user case from the jixiong URL. loadBaziLucky shows the loading
 * dialog, stores the case and callback so retry() can resend the same parameters, and posts the
 * birthday, gender, is_single and name fields. The request runs on the IO scheduler and is
 * observed on the main thread by BaziLuckyObserver, with disposal tied to the host lifecycle.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.ApiRequestHelper;
import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.name.bean.BaziLuckyBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameBaziLucky extends BaseRequestAdapter {
    private final String tag = NameDisplay.class.getName();
    private UserCaseBean userCase;
    private DataCallBack callback;

    public NameBaziLucky(Activity activity) {
        super(activity);
    }

    public void loadBaziLucky(UserCaseBean userCase, DataCallBack callback) {
        showLoading();
        this.userCase = userCase;
        this.callback = callback;
        HttpParams params = new HttpParams();
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        params.put("gender", userCase.getGender().getIndex());
        // is_single comes from the case's size index. namecount is the given name's String length,
        // so a two-character given name sends 2.
        params.put("is_single",userCase.getSize().getIndex());
        params.put("family_name",userCase.getName().getFamilyName());
        params.put("given_name",userCase.getName().getGivenName());
        params.put("namecount", userCase.getName().getGivenName().length());
        NameApiClient.getInstance().<BaziLuckyBean>fetchBaziLucky(tag, ApiRequestHelper.jixiongUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle().<BaziLuckyBean>disposeObservableWhen(8))
                .subscribe(new BaziLuckyObserver(this, callback));
    }

    @Override
    void retry() {
        // Repeats the last request with the saved case and callback.
        loadBaziLucky(userCase, callback);
    }

    @Override
    void cancelRequest() {
        NameApiClient.getInstance().cancel(tag);
    }
}
