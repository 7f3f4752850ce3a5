/*
 * Converts naming cases into server records and wraps the record calls. toRecordModel flattens a
 * UserCaseBean; saveRecord, fetchRecords and the delete call go through PayApi; submitRecord
 * builds its own signed PUT with OkGo. All calls are asynchronous and report through an
 * OnDataCallBack. Each one identifies the owner by device id plus the logged-in user id, which
 * getUserId looks up on the Router on every call, so a login or logout takes effect on the next
 * request.
 */
package com.talvavan.appqingmingjieming.pay;

import android.content.Context;
import android.text.TextUtils;

import com.talvavan.lib.base.name.bean.ForecastRecordModel;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.TimeZoneUtils;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.net.GsonHelper;
import com.talvavan.pay.net.PayApi;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.luojilab.component.componentlib.router.Router;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PutRequest;

import oms.mmc.util.DeviceIdProvider;

/**
 * 起名档案记录：档案（姓氏、性别、生日）作为记录存在服务器上，按设备号和登录用户取回
 */
public class NameRecordRepository {

    /**
     * 记录的实体名
     */
    static final String ENTITY_NAME = "qiming";
    /**
     * 每页条数
     */
    static final int PER_PAGE = 20;

    /**
     * Created eagerly when the class loads; the class keeps no per-call state, so one shared
     * instance serves every caller.
     */
    private static final NameRecordRepository instance = new NameRecordRepository();

    public static NameRecordRepository getInstance() {
        return instance;
    }

    /**
     * 把个案转成记录：性别为 male / female，预产期（性别未知）为 unkown，并带上预产期生日
     */
    public RecordModel toRecordModel(UserCaseBean userCase) {
        // ForecastRecordModel is used for every case so the forecast birthday field exists; that
        // field is only set for expected-date cases.
        ForecastRecordModel model = new ForecastRecordModel();
        model.setId(userCase.getRecordId());
        model.setFamilyName(userCase.getName().getFamilyName());
        model.setName(userCase.getName().getNames());
        model.setGender(userCase.getGender().getHttpParams());
        UserCaseBean.Birthday birthday = userCase.getBirthday();
        model.setBirthday(birthday.getApiFormat());
        // Only Lunar maps to "lunar"; any other date type is sent as "solar".
        model.setCalendarType(birthday.getDateType() == UserCaseBean.Birthday.DateType.Lunar ? "lunar" : "solar");
        // The accurate-time index is sent as a string, so for example index 3 becomes "3".
        model.setDefaultHour(String.valueOf(birthday.getAccurateTime().getIndex()));
        model.setTimezone(TimeZoneUtils.getTimeZoneOffsetHours());
        // For an expected-date case the same API-formatted date is sent twice, as birthday and as
        // forecast birthday.
        if (userCase.isYuChanQi()) {
            model.setForecastBirthday(birthday.getApiFormat());
        }
        return model;
    }

    /**
     * 新建记录，回调新记录的id（失败为null）
     */
    public void saveRecord(Context context, String tag, RecordModel model, OnDataCallBack<String> callBack) {
        PayApi.createRecord(context, tag, DeviceIdProvider.getDeviceId(context), getUserId(), ENTITY_NAME, model, callBack);
    }

    /**
     * 按当前填写的资料保存档案，同 saveRecord：服务器为它建一条新记录
     */
    public void updateRecord(Context context, String tag, RecordModel model, OnDataCallBack<String> callBack) {
        saveRecord(context, tag, model, callBack);
    }

    /**
     * 取第 page 页（从1起）的记录
     */
    public void fetchRecords(Context context, String tag, int page, OnDataCallBack<ResultModel<RecordModel>> callBack) {
        // Page size is fixed at PER_PAGE, so page 1 covers records 1 to 20 and page 2 covers
        // records 21 to 40.
        PayApi.loadRecords(context, tag, DeviceIdProvider.getDeviceId(context), getUserId(), null, ENTITY_NAME, page, PER_PAGE, callBack);
    }

    /**
     * 删除记录，回调删除的条数（失败为-1）
     */
    public void fetchRecordStatus(Context context, String tag, String recordId, OnDataCallBack<Integer> callBack) {
        PayApi.deleteRecord(context, tag, recordId, DeviceIdProvider.getDeviceId(context), getUserId(), callBack);
    }

    /**
     * 修改已有记录的资料（有订单时一并带上订单号），回调服务器返回的记录内容（JSON，失败为null）
     */
    public void submitRecord(final Context context, String tag, String recordId, String orderId, RecordModel model, final OnDataCallBack<String> callBack) {
        // The same path string builds the URL and also goes into authHeaders, together with the
        // host and the HTTP method.
        String path = "/order_app/records/" + recordId;
        PutRequest<String> request = OkGo.put(PayApi.buildUrl(path));
        request.tag(tag);
        request.headers(PayApi.authHeaders(PayApi.getApiHost(), request.getMethod().toString(), path));
        request.headers(PayApi.commonHeaders(context));
        request.params("device_sn", DeviceIdProvider.getDeviceId(context));
        String userId = getUserId();
        // user_id is left out entirely when nobody is logged in rather than sent empty; order_id
        // below is handled the same way.
        if (!TextUtils.isEmpty(userId)) {
            request.params("user_id", userId);
        }
        if (!TextUtils.isEmpty(orderId)) {
            request.params("order_id", orderId);
        }
        // The whole record model is sent as one JSON string parameter named attributes.
        request.params("attributes", GsonHelper.toJson(model));
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The raw response body is passed on unparsed, while any network or HTTP error is
                // reported as null instead.
                callBack.onCallBack(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                callBack.onCallBack(null);
            }
        });
    }

    /**
     * 登录用户的id，未登录或没有登录服务时为null
     */
    private String getUserId() {
        // Looked up by the interface's simple name, which is the key that services are registered
        // under on the Router.
        LoginService service = (LoginService) Router.getInstance().getService(LoginService.class.getSimpleName());
        return service == null ? null : service.getUserId();
    }
}
