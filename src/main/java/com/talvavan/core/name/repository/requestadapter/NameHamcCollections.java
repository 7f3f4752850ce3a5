/*
 * Manages saved names through NameApiClient: loading every saved entry, saving a scored name under
 * an archive, and removing one by id. Each request runs on the io scheduler, is observed on the
 * Android main thread and is bound to the owner's lifecycle. Each ends in an observer that calls
 * the DataCallBack. Saving and removing show a non-cancelable loading indicator first. Paged
 * loading has an empty body.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.ApiCollectionsAllBean;
import com.talvavan.lib.base.name.bean.ApiResultArchivesBean2;
import com.talvavan.lib.base.name.bean.ApiResultCollectionBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 名称收藏
 */

public class NameHamcCollections extends BaseRequestAdapter {

  private final String requestTag = NameHamcCollections.class.getName();

  public NameHamcCollections(Activity activity) {
    super(activity);
  }

  public NameHamcCollections(BaseFragment fragment) {
    super(fragment);
  }

  /**
   * The body is empty, so the callback is never invoked for paged loading.
   */
  public void loadCollectionPage(int page, DataCallBack dateCallBack) {
    //暂未实现
  }


  public void loadAllCollections(DataCallBack dataCallBack) {
    //加载所有的收藏记录
    HttpParams params = new HttpParams();
    // all=1 is sent in place of page and size, unlike the paged archive request.
    params.put("all", 1);
    Observable<ApiCollectionsAllBean> observable =
        NameApiClient.getInstance().getCollections(requestTag, params);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<ApiCollectionsAllBean>disposeObservableWhen(8))
        .subscribe(new CollectionsAllObserver(this, dataCallBack));
  }

  public void saveCollection(String fullName, int score,
                             String archiveId, DataCallBack dataCallBack) {
    //收藏名称
    showLoading().setCancelable(false);
    HttpParams params = new HttpParams();
    // fullName, score and archiveId are sent as given, with no null or empty check here.
    params.put("name", fullName);
    params.put("score", score);
    params.put("archives_id", archiveId);
    Observable<ApiResultCollectionBean> observable =
        NameApiClient.getInstance().addCollection(requestTag, params);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<ApiResultCollectionBean>disposeObservableWhen(8))
        .subscribe(new ResultCollectionObserver(this, dataCallBack));
  }


  public void removeCollection(String id, DataCallBack dataCallBack) {
    //取消收藏名称
    showLoading().setCancelable(false);
    // Removal reuses the ApiResultArchivesBean2 response type that archive deletion also uses.
    Observable<ApiResultArchivesBean2> observable =
        NameApiClient.getInstance().deleteCollection(requestTag, id);
    observable.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindLifecycle().<ApiResultArchivesBean2>disposeObservableWhen(8))
        .subscribe(new ArchivesObserver2(this, dataCallBack));
  }

  @Override
  void retry() {

  }

  @Override
  void cancelRequest() {
  }
}
