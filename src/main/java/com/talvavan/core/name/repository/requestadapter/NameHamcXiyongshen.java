/*
 * Asks NameApiClient for a bazi base report for a UserCaseBean and hands the ApiXiyongshenBean
 * reply to XiyongshenObserver. Gender falls back to the isMale flag when unknown. The request runs
 * on io, is observed on the main thread and is bound to the owner's lifecycle.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 喜用神请求
 */

public class NameHamcXiyongshen extends BaseRequestAdapter {

  private final String requestTag = NameHamcXiyongshen.class.getName();
  private DataCallBack callBack;

  public NameHamcXiyongshen(Activity activity) {
    super(activity);
  }

  public NameHamcXiyongshen(BaseFragment fragment) {
    super(fragment);
  }

  public void requestXiYongShen(UserCaseBean userCaseBean, DataCallBack dataCallBack,
                                boolean isMale) {
    callBack = dataCallBack;
    HttpParams params = new HttpParams();
    // The name is family plus given name, and birthday is the solar date to the hour, yyyy-MM-dd
    // HH.
    params.put("name",
        userCaseBean.getName().getFamilyName() + userCaseBean.getName().getGivenName());
    params.put("birthday", userCaseBean.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
    // A known gender sends its own parameter. "unkown" sends male or female from isMale, so for
    // example isMale true gives "male".
    if (!userCaseBean.getGender().getHttpParams().equals("unkown")) {
      params.put("gender", userCaseBean.getGender().getHttpParams());
    } else {
      params.put("gender", isMale ? "male" : "female");
    }
    // filter names the report sections as one comma-separated string.
    params.put("filter", "baseinfo,bazipaipan,wuxing,xiyongshen");
    Observable<ApiXiyongshenBean> observable = NameApiClient.getInstance().getBaziBase(requestTag,
        params);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<ApiXiyongshenBean>disposeObservableWhen(8))
        .subscribe(new XiyongshenObserver(this,dataCallBack));
  }

  @Override
  void retry() {

  }

  @Override
  void cancelRequest() {
  }
}
