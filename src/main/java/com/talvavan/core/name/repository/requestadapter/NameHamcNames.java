/*
 * Requests generated name lists from NameApiClient for a UserCaseBean and a module.
 * requestNameList stores every argument in fields before sending, so retry can repeat the last
 * request with the same inputs. The reply goes through NamesObserver to the DataCallBack, and
 * cancelRequest passes this adapter's tag to the client's cancel.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 起名
 */

public class NameHamcNames extends BaseRequestAdapter {

  private final String requestTag = NameDisplay.class.getName();
  private DataCallBack callBack;
  private String module;
  private UserCaseBean userCase;
  /**
   * Used only when the case's gender is unknown, and defaults to male until requestNameList sets
   * it.
   */
  private boolean isMale = true;

  public NameHamcNames(Activity activity) {
    super(activity);
  }

  public NameHamcNames(BaseFragment fragment) {
    super(fragment);
  }

  public void requestNameList(UserCaseBean userCaseBean, String module,
                              DataCallBack dataCallBack, boolean isMale) {
    // The arguments are saved first so retry replays the same call. A retry before any request
    // would pass null fields.
    this.isMale = isMale;
    this.module = module;
    this.userCase = userCaseBean;
    this.callBack = dataCallBack;
    HttpParams params = new HttpParams();
    // Birthday is sent as a solar date to the hour, yyyy-MM-dd HH.
    params.put("birthday", userCaseBean.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
    // A gender of "unkown" is replaced by the isMale flag, so for example false sends "female".
    // Any other value is sent as the gender's own parameter.
    if (userCaseBean.getGender().getHttpParams().equals("unkown")) {
      if (isMale) {
        params.put("gender", "male");
      } else {
        params.put("gender", "female");
      }
    } else {
      params.put("gender", userCaseBean.getGender().getHttpParams());
    }
    // is_single takes the index of the case's size setting.
    params.put("is_single", userCaseBean.getSize().getIndex());
    params.put("family_name", userCaseBean.getName().getFamilyName());
    params.put("module", module);
    Observable<NamesApiBean> observable = NameApiClient.getInstance().getNames(requestTag, params);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<NamesApiBean>disposeObservableWhen(8))
        .subscribe(new NamesObserver(this, dataCallBack));
  }


  @Override
  void retry() {
    // Reuses the fields from the last requestNameList call, including its callback.
    this.requestNameList(userCase, module, callBack, isMale);
  }

  @Override
  void cancelRequest() {
    NameApiClient.getInstance().cancel(requestTag);
  }
}
