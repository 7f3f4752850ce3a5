/*
 * Requests name information (NameInfo) from the qiming URL for a user case. loadDisplay shows the
 * loading dialog, saves the case and callback for retry(), and posts birthday, gender, is_single,
 * name, date-type, hour and default_hour fields. NameDisplayConsumer is notified at subscription,
 * the request runs on the IO scheduler, and NameDisplayObserver receives the result on the main
 * thread until the activity lifecycle disposes the stream.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import cn.nekocode.rxlifecycle.RxLifecycle;
import com.talvavan.core.name.repository.network.ApiRequestHelper;
import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.name.bean.NameInfo;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameDisplay extends BaseRequestAdapter {

    private UserCaseBean userCase;

    private DataCallBack callback;
    private final String tag = NameDisplay.class.getName();
    public NameDisplay(Activity activity) {
        super(activity);
    }

    public void loadDisplay(UserCaseBean userCase, DataCallBack callback) {
        showLoading();
        this.userCase = userCase;
        this.callback = callback;
        HttpParams params = new HttpParams();
        // The birthday goes as a compact yyyyMMddHH string and the hour is sent again alone as HH.
        // default_hour carries the index of the case's accurate-time setting.
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyyMMddHH").trim());
        params.put("gender", userCase.getGender().getIndex());
        params.put("is_single", userCase.getSize().getIndex());
        params.put("family_name",userCase.getName().getFamilyName());
        // The given name is sent under first_name here, not under given_name as in the other
        // requests.
        params.put("first_name",userCase.getName().getGivenName());
        params.put("dateType",userCase.getBirthday().getDateType().getIndex());
        params.put("hour",userCase.getBirthday().getSolarDataString("HH"));
        params.put("default_hour",userCase.getBirthday().getAccurateTime().getIndex());
        NameApiClient.getInstance().<NameInfo>fetchNameInfo(tag, ApiRequestHelper.qimingUrl, params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new NameDisplayConsumer(this))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bind(activity).<NameInfo>disposeObservableWhen(8))
                .subscribe(new NameDisplayObserver(this, callback));
    }

    @Override
    void retry() {
        loadDisplay(userCase, callback);
    }

    @Override
    void cancelRequest() {
        NameApiClient.getInstance().cancel(tag);
    }

}
