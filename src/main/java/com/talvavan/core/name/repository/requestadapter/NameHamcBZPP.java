/*
 * Sends a bazi chart request built from a UserCaseBean and returns the raw string reply through
 * BzppObserver. Loading is shown before the call, and the observer hides it when the stream errors
 * or completes.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 八字排盘请求
 */
public class NameHamcBZPP extends BaseRequestAdapter {

  private final String requestTag = NameHamcBZPP.class.getName();

  public NameHamcBZPP(Activity activity) {
    super(activity);
  }

  public void requestNameAnalysis(UserCaseBean userCaseBean, DataCallBack dataCallBack) {
    showLoading();
    HttpParams params = new HttpParams();
    // The full name is the family name followed by the given name, with no separator.
    params.put("name", userCaseBean.getName().getFamilyName() + userCaseBean.getName().getGivenName());
    // Birthday is the solar date to the minute, yyyyMMddHHmm, trimmed.
    params.put("birthday", userCaseBean.getBirthday().getSolarDataString("yyyyMMddHHmm").trim());
    // The gender index is inverted for this API: index 0 sends 1, and any other index, such as 1,
    // sends 0.
    if (userCaseBean.getGender().getIndex() == 0) {
      params.put("gender", 1);
    } else {
      params.put("gender", 0);
    }
    // The Observable is raw and is composed as String to match BzppObserver.
    Observable observable = NameApiClient.getInstance().getBaziPaipan(requestTag, params);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<String>disposeObservableWhen(8))
        .subscribe(new BzppObserver(this, dataCallBack));

  }

  @Override
  void retry() {

  }

  @Override
  void cancelRequest() {
  }
}
