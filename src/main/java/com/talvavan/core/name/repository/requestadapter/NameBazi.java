/*
 * Fetches the XiYongShenModel for a user case. loadBazi shows the loading dialog, keeps the case
 * and callback for retry(), and sends the birthday and gender index to the bazi URL. The request
 * runs on the IO scheduler, its result reaches BaziXiyongshenObserver on the main thread, and
 * disposal is tied to the host lifecycle.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.ApiRequestHelper;
import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.name.bean.XiYongShenModel;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameBazi extends BaseRequestAdapter {

    private final String tag = NameDisplay.class.getName();
    private UserCaseBean userCase;
    private DataCallBack callback;

    public NameBazi(Activity activity) {
        super(activity);
    }

    public void loadBazi(UserCaseBean userCase, DataCallBack callback) {
        showLoading();
        this.userCase = userCase;
        this.callback = callback;
        HttpParams params = new HttpParams();
        // Date and hour travel in one trimmed field with the pattern yyyy-MM-dd HH, unlike
        // NameAnalysis, which splits them.
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        params.put("gender", userCase.getGender().getIndex());
        NameApiClient.getInstance().<XiYongShenModel>fetchXiyongshen(tag, ApiRequestHelper.baziUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle().<XiYongShenModel>disposeObservableWhen(8))
                .subscribe(new BaziXiyongshenObserver(this, callback));
    }

    @Override
    void retry() {
        loadBazi(userCase, callback);
    }

    @Override
    void cancelRequest() {
        // Cancels the requests carrying tag through NameApiClient; onDestroy calls this.
        NameApiClient.getInstance().cancel(tag);
    }

}
