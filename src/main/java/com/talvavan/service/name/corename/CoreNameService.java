package com.talvavan.service.name.corename;

import android.app.Activity;

import com.talvavan.lib.base.BaseFragment;

/**
 * Every call returns its result only through DataCallBack.get, as an untyped Object. params is
 * also an Object, so callers and the implementation must agree on the concrete types. Most
 * operations are offered twice, once for an Activity host and once for a BaseFragment host. The
 * getNames variants take an explicit url and a canLoadMore flag. searchCollections comes with and
 * without a page argument, and searchArchive comes for both host kinds.
 */
public interface CoreNameService {

    /**
     * 获取八字
     *
     * @param callBack 回调
     */
    void getBazi(Activity activity, Object params, DataCallBack callBack);

    /**
     * 获取八字幸运解析
     *
     * @param activity  activity
     * @param params    params
     * @param callBack  callBack
     */
    void getBaziLucky(Activity activity, Object params, DataCallBack callBack);

    /**
     * 获取名字解析
     *
     * @param activity  activity
     * @param params    params
     * @param callBack  callBack
     */
    void getNameAnalysis(Activity activity, Object params, DataCallBack callBack);

    /**
     * 获取名字
     *
     * @param activity  activity
     * @param params    params
     * @param callBack  callBack
     */
    void getName(Activity activity, Object params, DataCallBack callBack);

    /**
     * 取名获取八字
     *
     * @param activity  activity
     * @param params    params
     * @param callBack  callBack
     */
    void getBZPP(Activity activity, Object params, DataCallBack callBack);

    /**
     * 获取起名
     *
     * @param activity  activity
     * @param params    params
     * @param url       url
     * @param callBack  callBack
     * @param canLoadMore  canLoadMore
     */
    void getNames(Activity activity, Object params, String url, DataCallBack callBack, boolean canLoadMore);

    /**
     * 获取起名
     *
     * @param fragment     fragment
     * @param params       params
     * @param url          url
     * @param callBack     callBack
     * @param canLoadMore  canLoadMore
     */
    void getNames(BaseFragment fragment, Object params, String url, DataCallBack callBack, boolean canLoadMore);

    /**
     * 获取用户用神
     *
     * @param activity  activity
     * @param params    params
     * @param callBack  callBack
     */
    void getXiyongshen(Activity activity, Object params, DataCallBack callBack);

    /**
     * 获取用户用神
     *
     * @param fragment  fragment
     * @param params    params
     * @param canLoadMore  canLoadMore
     * @param callBack  callBack
     */
    void getXiyongshen(BaseFragment fragment, Object params, boolean canLoadMore, DataCallBack callBack);

    /**
     * 添加到收藏列表
     *
     * @param surname        surname
     * @param gender         gender
     * @param name           name
     */
    void addCollection(Activity activity, String surname, int gender, String name,
                       DataCallBack callBack);

    /**
     * 删除收藏
     *
     * @param activity  activity
     * @param surname   surname
     * @param callBack  callBack
     */
    void deleteCollection(Activity activity, String surname, DataCallBack callBack);

    /**
     * 搜索收藏
     *
     * @param fragment  fragment
     * @param page      page
     * @param callBack  callBack
     */
    void searchCollections(BaseFragment fragment, int page, DataCallBack callBack);

    /**
     * 搜索收藏
     *
     * @param fragment  fragment
     * @param callBack  callBack
     */
    void searchCollections(BaseFragment fragment, DataCallBack callBack);

    /**
     * 保存到档案
     *
     * @param activity      activity
     * @param userArchive   userArchive
     */
    void addArchive(Activity activity, Object userArchive, DataCallBack callBack);

    /**
     * 获取支付信息
     *
     * @param activity      activity
     */
    void getPayMsg(Activity activity, DataCallBack callBack);

    /**
     * 删除档案
     *
     * @param activity     activity
     * @param archive_id   archive_id
     */
    void deleteArchive(Activity activity, String archive_id, DataCallBack callBack);

    /**
     * 同步档案列表
     *
     * @param fragment            fragment
     */
    void syncArchives(BaseFragment fragment, DataCallBack callBack);

    /**
     * 搜索档案列表
     *
     * @param fragment  fragment
     * @param page      page
     */
    void searchArchives(BaseFragment fragment, int page, DataCallBack callBack);

    /**
     * 获取档案
     *
     * @param fragment  fragment
     * @param archive   archive
     */
    void searchArchive(BaseFragment fragment, String archive, DataCallBack callBack);

    /**
     * 获取档案
     */
    void searchArchive(Activity activity, String archive, DataCallBack callBack);

    /**
     * 获取付款列表
     * @param fragment
     * @param params
     */
    void getPayList(BaseFragment fragment, Object params, DataCallBack callBack);

    /**
     * 获取名字解析
     * @param activity
     * @param params
     * @param sex_type
     * @param isFree
     */
    void getNameAnalysis(Activity activity, Object params, String sex_type, boolean isFree, DataCallBack callBack);
}
