/*
 * Issues archive requests through NameApiClient: paged loading, full list sync, creation, deletion
 * and lookup by unique id. Each method builds its parameters, subscribes on the io scheduler and
 * observes on the Android main thread. It ties the stream to the owner's lifecycle through
 * bindLifecycle and hands the result to an observer that calls the DataCallBack. Only creation and
 * deletion show a loading indicator, and their observers hide it when the stream ends. Every
 * request carries requestTag, the tag that cancelRequest passes to the client's cancel.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.ApiArchiveBean;
import com.talvavan.lib.base.name.bean.ApiArchivesBean;
import com.talvavan.lib.base.name.bean.ApiResultArchivesBean;
import com.talvavan.lib.base.name.bean.ApiResultArchivesBean2;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 档案请求
 */
public class NameHamcArchives extends BaseRequestAdapter {

  /**
   * The tag is NameAnalysis's class name, the same string NameHamcPay uses, so requests from both
   * adapters carry one tag.
   */
  private final String requestTag = NameAnalysis.class.getName();

  public NameHamcArchives(Activity activity) {
    super(activity);
  }

  public NameHamcArchives(BaseFragment fragment) {
    super(fragment);
  }

  public void loadArchivesPage(int page, DataCallBack dataCallBack) {
    //分页加载档案
    HttpParams params = new HttpParams();
    params.put("page", page);
    // Pages are fixed at 100 items, and page is passed through as given with no range check.
    params.put("size", 100);
    Observable<ApiArchivesBean> observable =
        NameApiClient.getInstance().getArchives(requestTag, params);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<ApiArchivesBean>disposeObservableWhen(8))
        .subscribe(new ArchivesObserver(this, dataCallBack));
  }


  public void createArchives(UserCaseBean bean, DataCallBack dataCallBack) {
    //添加档案
    showLoading().setCancelable(false);
    // The indicator is made non-cancelable before the request, and ArchivesResultObserver hides it
    // on error or completion.
    HttpParams params = new HttpParams();
    params.put("gender", bean.getGender().getIndex());
    // Birthday is the solar date as yyyyMMddHHmmss, trimmed. default_hour takes the index of the
    // birthday's accurate-time setting.
    params.put("birthday", bean.getBirthday().getSolarDataString("yyyyMMddHHmmss")
        .trim());
    params.put("family_name", bean.getName().getFamilyName());
    params.put("default_hour", bean.getBirthday()
        .getAccurateTime().getIndex());
    Observable<ApiResultArchivesBean> observable = NameApiClient.getInstance()
        .addArchive(requestTag, params);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<ApiResultArchivesBean>disposeObservableWhen(8))
        .subscribe(new ArchivesResultObserver(this, dataCallBack));
  }


  public void loadArchivesList(DataCallBack dataCallBack) {
    //加载档案列表
    Observable<ApiResultArchivesBean2> observable =
        NameApiClient.getInstance().syncArchives(requestTag);
    // No loading is shown for this sync, and its observer reports non-2xx codes and errors as
    // null.
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<ApiResultArchivesBean2>disposeObservableWhen(8))
        .subscribe(new ArchivesResultTwoObserver(this, dataCallBack));
  }

  public void deleteArchives(String archiveId, DataCallBack dataCallBack) {
    //根据archiveId删除云端档案
    showLoading().setCancelable(false);
    Observable<ApiResultArchivesBean2> observable =
        NameApiClient.getInstance().deleteArchive(requestTag, archiveId);
    // ArchivesResultRetryObserver calls the callback only for 2xx results but hides the indicator
    // on error or completion.
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<ApiResultArchivesBean2>disposeObservableWhen(8))
        .subscribe(new ArchivesResultRetryObserver(this, dataCallBack));
  }

  public void loadArchivesById(String uniqueId, DataCallBack dataCallBack) {
    //根据uniqueId获取档案
    Observable<ApiArchiveBean> observable =
        NameApiClient.getInstance().getArchive(requestTag, uniqueId);
    // The single archive arrives unchecked, and a failed call reaches the callback as null.
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<ApiArchiveBean>disposeObservableWhen(8))
        .subscribe(new ArchiveObserver(this, dataCallBack));

  }

  @Override
  void retry() {

  }

  @Override
  void cancelRequest() {
    // Every request made through this class carries this tag, so all of them are named in the same
    // cancel call.
    NameApiClient.getInstance().cancel(requestTag);
  }
}
