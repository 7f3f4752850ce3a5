/*
 * Wraps OkGo requests for the naming features as RxJava Observables, with one method per endpoint.
 * Each method creates the request and, for host-based endpoints, attaches ApiRequestHelper headers
 * signed over the same path. It then sets the caller's tag, parameters and cache mode, installs a
 * converter for the expected bean, and adapts the request with ObservableBody so the converted
 * body is emitted to subscribers. The fetch methods take a full URL and send no signed headers. A
 * shared instance comes from getInstance, and cancel aborts requests by tag.
 */
package com.talvavan.core.name.repository.network;

import android.text.TextUtils;

import com.talvavan.core.name.repository.network.converter.DataApiConverter;
import com.talvavan.core.name.repository.network.converter.DecryptedDataConverter;
import com.talvavan.core.name.repository.network.converter.EncryptedJsonConverter;
import com.talvavan.core.name.repository.network.converter.StreamJsonConverter;
import com.talvavan.core.name.repository.network.converter.StringConverter;
import com.talvavan.lib.base.name.bean.ApiArchiveBean;
import com.talvavan.lib.base.name.bean.ApiArchivesBean;
import com.talvavan.lib.base.name.bean.ApiCollectionsAllBean;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.ApiResultArchivesBean;
import com.talvavan.lib.base.name.bean.ApiResultArchivesBean2;
import com.talvavan.lib.base.name.bean.ApiResultCollectionBean;
import com.talvavan.lib.base.name.bean.ApiScoreBean;
import com.talvavan.lib.base.name.bean.ApiShengxiaoBean;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.lib.base.name.bean.ApiZixingBean;
import com.talvavan.lib.base.name.bean.BaziLuckyBean;
import com.talvavan.lib.base.name.bean.JieMingBean;
import com.talvavan.lib.base.name.bean.NameInfo;
import com.talvavan.lib.base.name.bean.NamesApiBean;
import com.talvavan.lib.base.name.bean.XiYongShenModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

/**
 * 请求处理
 */
public class NameApiClient {

    /**
     * Cache lifetime in milliseconds (2 × 60 × 60 × 1000). Only getNames, getPayList and
     * getPayTabs apply it; the other cached requests set no cacheTime and keep OkGo's default.
     */
    private final long cacheTime;

    public NameApiClient()
    {
        // 两小时
        cacheTime = 7200000L;
    }

    private static NameApiClient instance;

    /**
     * Creates the shared client lazily. The method is synchronized, so two threads calling it at
     * once cannot each create one. The constructor is still public, and instances made with new
     * are separate from this one.
     */
    public static synchronized NameApiClient getInstance() {
        if (instance == null) {
            instance = new NameApiClient();
        }
        return instance;
    }

    public void cancel(Object tag){
        // Cancels every OkGo request that was given this tag object. Each method here sets the
        // caller's tag, so requests from one screen can be dropped together.
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 获取姓名信息，内部有缓存
     * @param tag           tag
     * @param url           url
     * @param params        params
     * @param <T>           <T>
     * @return Observable
     */
    public <T> Observable<T> fetchNameInfo(Object tag, String url, HttpParams params) {
        Request<T, ? extends Request> request = OkGo.get(url);
        request.tag(tag);
        request.params(params);
        // IF_NONE_CACHE_REQUEST returns a cached response when one exists and goes to the network
        // only otherwise.
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        // The converter receives the NameInfo class and the request's cache key, read after the
        // URL and params are set.
        request.converter(new EncryptedJsonConverter<T>(NameInfo.class, request.getCacheKey()));
        // The cast is unchecked. T must match what the converter produces, or the mismatch shows
        // up as a ClassCastException where the subscriber uses the value.
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    /**
     * 获取八字幸运，内部有缓存
     * @param tag           tag
     * @param url           url
     * @param params        params
     * @param <T>           <T>
     * @return Observable
     */
    public <T> Observable<T> fetchBaziLucky(Object tag, String url, HttpParams params) {
        // Same flow as fetchNameInfo, with no signed headers; only the bean class given to the
        // converter differs.
        Request<T, ? extends Request> request = OkGo.get(url);
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new EncryptedJsonConverter<T>(BaziLuckyBean.class, request.getCacheKey()));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    /**
     * 获取解名信息，内部有缓存
     * @param tag           tag
     * @param url           url
     * @param params        params
     * @param <T>           <T>
     * @return Observable
     */
    public <T> Observable<T> fetchJieming(Object tag, String url, HttpParams params) {
        // Same flow as fetchNameInfo; the converter targets JieMingBean.
        Request<T, ? extends Request> request = OkGo.get(url);
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new EncryptedJsonConverter<T>(JieMingBean.class, request.getCacheKey()));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    /**
     * 获取喜用神，内部有缓存
     * @param tag           tag
     * @param url           url
     * @param params        params
     * @param <T>           <T>
     * @return Observable
     */
    public <T> Observable<T> fetchXiyongshen(Object tag, String url, HttpParams params) {
        // Same flow as fetchNameInfo; the converter targets XiYongShenModel.
        Request<T, ? extends Request> request = OkGo.get(url);
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.converter(new EncryptedJsonConverter<T>(XiYongShenModel.class, request.getCacheKey()));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> getBaziPaipan(Object tag, HttpParams params) {
        // The path in the URL and the path passed to buildRequestHeaders must be identical,
        // because that path is signed into the Authorization header. Query parameters added later
        // through params are not part of the signed request line.
        GetRequest<String> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/algorithm/v1/bazi/paipan"));
        // getMethod() supplies the verb that is signed, so it matches the request type: GET here,
        // and POST or DELETE further down. The headers, including the Date, are fixed when this
        // method runs, not when the Observable is subscribed.
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/algorithm/v1/bazi/paipan"));
        request.tag(tag);
        request.params(params);
        // NO_CACHE makes every subscription go to the network without reading or writing OkGo's
        // cache.
        request.cacheMode(CacheMode.NO_CACHE);
        // The request is typed GetRequest<String>, so callers should expect T to be String.
        request.converter(new StringConverter<>());
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }


    public <T> Observable<T> getBaziBase(Object tag, HttpParams params) {
        // This uses the v2 base path; the result type is ApiXiyongshenBean.
        GetRequest<ApiXiyongshenBean> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/algorithm/v2/bazi/base"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/algorithm/v2/bazi/base"));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new DataApiConverter<>(ApiXiyongshenBean.class, request.getCacheKey()));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> getJiemingText(Object tag, HttpParams params) {
        // getJiemingText, getScore, getShengxiao and getZixing request and sign the same path.
        // They differ only in the class handed to the converter, so the method a caller picks
        // decides how the same response is read.
        GetRequest<String> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/algorithm/v1/jieming"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/algorithm/v1/jieming"));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new DecryptedDataConverter<>(String.class, request.getCacheKey()));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> getScore(Object tag, HttpParams params) {
        // The converter targets ApiScoreBean, so T should be ApiScoreBean.
        GetRequest<ApiScoreBean> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/algorithm/v1/jieming"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/algorithm/v1/jieming"));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new DataApiConverter<>(ApiScoreBean.class, request.getCacheKey()));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> getShengxiao(Object tag, HttpParams params) {
        // The converter targets ApiShengxiaoBean.
        GetRequest<ApiShengxiaoBean> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/algorithm/v1/jieming"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/algorithm/v1/jieming"));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new DataApiConverter<>(ApiShengxiaoBean.class, request.getCacheKey()));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> getZixing(Object tag, HttpParams params) {
        // The converter targets ApiZixingBean.
        GetRequest<ApiZixingBean> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/algorithm/v1/jieming"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/algorithm/v1/jieming"));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new DataApiConverter<>(ApiZixingBean.class, request.getCacheKey()));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    /**
     * 获取姓名列表信息，内部有缓存
     * @param tag           tag
     * @param params        params
     * @param <T>           <T>
     * @return Observable
     */
    public <T> Observable<T> getNames(Object tag, HttpParams params) {
        // This is the only host-based algorithm call that is cached. Identical requests within
        // cacheTime are answered from the cache, yet the signed headers are still rebuilt on every
        // call.
        GetRequest<NamesApiBean> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/algorithm/v2/qiming"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/algorithm/v2/qiming"));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        // Without this line the IF_NONE_CACHE_REQUEST entry would keep OkGo's default lifetime
        // instead of two hours.
        request.cacheTime(cacheTime);
        request.converter(new DataApiConverter<>(NamesApiBean.class, request.getCacheKey()));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }
    /**
     * 获取档案信息，服务端保存
     * @param tag           tag
     * @param params        params
     * @param <T>           <T>
     * @return Observable
     */
    public <T> Observable<T> getArchives(Object tag, HttpParams params) {
        GetRequest<ApiArchivesBean> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/qmjm/v2/archives"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/qmjm/v2/archives"));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        // StreamJsonConverter is given only the bean class, with no cache key, unlike the
        // DataApiConverter calls above.
        request.converter(new StreamJsonConverter<>(ApiArchivesBean.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    /**
     * 获取收藏列表，服务端保存
     * @param tag           tag
     * @param params        params
     * @param <T>           <T>
     * @return Observable
     */
    public <T> Observable<T> getCollections(Object tag, HttpParams params) {
        // Works like getArchives, on the collection path, with NO_CACHE.
        GetRequest<ApiCollectionsAllBean> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/qmjm/v2/archives/collection"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/qmjm/v2/archives/collection"));
        request.tag(tag);
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new StreamJsonConverter<>(ApiCollectionsAllBean.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> getPayList(Object tag, String tagId) {
        GetRequest<ApiPayListBean> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/qmjm/v2/pay/resource"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/qmjm/v2/pay/resource"));
        request.tag(tag);
        // The type parameter is sent only for a non-empty tagId. Otherwise the request has no
        // params at all.
        if(!TextUtils.isEmpty(tagId)){
            HttpParams params = new HttpParams();
            params.put("type",tagId);
            request.params(params);
        }
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.cacheTime(cacheTime);
        // The explicit key keeps each type in its own cache entry. For example, tagId "3" gives
        // "/qmjm/v2/pay/resource3", an empty tagId gives the bare path, and a null tagId gives
        // ".../resourcenull".
        request.cacheKey("/qmjm/v2/pay/resource" + tagId);
        request.converter(new StreamJsonConverter<>(ApiPayListBean.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> getPayTabs(Object tag) {
        GetRequest<ApiPayTab> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), "/qmjm/v2/pay"));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), "/qmjm/v2/pay"));
        request.tag(tag);
        request.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
        request.cacheTime(cacheTime);
        // A fixed version=0 parameter is always sent. It is added after the headers, so it is not
        // part of the signature.
        request.params("version","0");
        request.converter(new StreamJsonConverter<>(ApiPayTab.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> getArchive(Object tag, String id){
        // The id is joined raw into the path that is both requested and signed. For example, "42"
        // gives "/qmjm/v2/archives/42", and a null id gives ".../archives/null".
        String url = "/qmjm/v2/archives/"+id;
        GetRequest<ApiArchiveBean> request = OkGo.get(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), url));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), url));
        request.tag(tag);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new StreamJsonConverter<>(ApiArchiveBean.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> syncArchives(Object tag){
        String url = "/qmjm/v2/archives/sync";
        // A POST with no params set; its result is read as ApiResultArchivesBean2, the same type
        // deleteArchive uses.
        PostRequest<ApiResultArchivesBean2> request = OkGo.post(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), url));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), url));
        request.tag(tag);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new StreamJsonConverter<>(ApiResultArchivesBean2.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> addArchive(Object tag, HttpParams params){
        String url = "/qmjm/v2/archives";
        PostRequest<ApiResultArchivesBean> request = OkGo.post(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), url));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), url));
        request.tag(tag);
        // For this POST, OkGo sends the params as the request body, so they stay outside the
        // signed request line.
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new StreamJsonConverter<>(ApiResultArchivesBean.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> deleteArchive(Object tag, String id){
        String url = "/qmjm/v2/archives/"+id;
        // The DELETE verb comes from getMethod() and is signed with the id-bearing path built
        // above.
        DeleteRequest<ApiResultArchivesBean2> request = OkGo.delete(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), url));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), url));
        request.tag(tag);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new StreamJsonConverter<>(ApiResultArchivesBean2.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> addCollection(Object tag, HttpParams params){
        String url = "/qmjm/v2/archives/collection";
        PostRequest<ApiResultCollectionBean> request = OkGo.post(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), url));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), url));
        request.tag(tag);
        // As in addArchive, the params are sent in the POST body; the response is read as
        // ApiResultCollectionBean.
        request.params(params);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new StreamJsonConverter<>(ApiResultCollectionBean.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }

    public <T> Observable<T> deleteCollection(Object tag, String id){
        String url = "/qmjm/v2/archives/collection/"+id;
        // The id is appended to the collection path in the same way as in deleteArchive, and the
        // response is read as ApiResultArchivesBean2.
        DeleteRequest<ApiResultArchivesBean2> request = OkGo.delete(ApiRequestHelper.buildHttpsUrl(ApiRequestHelper.getApiHost(), url));
        request.headers(ApiRequestHelper.buildRequestHeaders(ApiRequestHelper.getApiHost(), request.getMethod().toString(), url));
        request.tag(tag);
        request.cacheMode(CacheMode.NO_CACHE);
        request.converter(new StreamJsonConverter<>(ApiResultArchivesBean2.class));
        return (Observable<T>) request.adapt(new ObservableBody<>());
    }
}
