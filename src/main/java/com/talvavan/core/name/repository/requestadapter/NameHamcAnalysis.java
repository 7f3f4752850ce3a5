/*
 * Issues four related requests for one user case. Each builds the same birthday, gender and name
 * parameters and differs only in its data_type value and result type: an ApiScoreBean request with
 * ZiLiao, a String request with a caller-given type, an ApiShengxiaoBean request with ShengXiao,
 * and an ApiZixingBean request with ZiXing. None of them shows the loading dialog. All run on the
 * IO scheduler, deliver to their own observer on the main thread, and pass the same tag, so one
 * cancelRequest covers them.
 */
package com.talvavan.core.name.repository.requestadapter;

import android.app.Activity;

import com.talvavan.core.name.repository.network.NameApiClient;
import com.talvavan.lib.base.name.bean.ApiScoreBean;
import com.talvavan.lib.base.name.bean.ApiShengxiaoBean;
import com.talvavan.lib.base.name.bean.ApiZixingBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.service.name.corename.DataCallBack;
import com.lzy.okgo.model.HttpParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NameHamcAnalysis extends BaseRequestAdapter {

    private final String tag = NameHamcAnalysis.class.getName();
    private UserCaseBean userCase;
    private DataCallBack callback;

    public NameHamcAnalysis(Activity activity) {
        super(activity);
    }

    public void loadHamcData(UserCaseBean userCase, DataCallBack callback, boolean isMale) {
        this.userCase = userCase;
        this.callback = callback;
        HttpParams params = new HttpParams();
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        // The case's own gender string is used unless it equals "unkown"; only then does isMale
        // decide, so an unknown gender with isMale true sends "male".
        if (!userCase.getGender().getHttpParams().equals("unkown"))
            params.put("gender", userCase.getGender().getHttpParams());
        else
            params.put("gender", isMale ? "male" : "female");
        params.put("family_name", userCase.getName().getFamilyName());
        params.put("given_name", userCase.getName().getGivenName());
        // This request fixes data_type to ZiLiao and expects an ApiScoreBean back.
        params.put("data_type", "ZiLiao");
        NameApiClient.getInstance().<ApiScoreBean>getScore(tag, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle().<ApiScoreBean>disposeObservableWhen(8))
                .subscribe(new HamcScoreObserver(this, callback));
    }

    /*
     * 获取结果
     */
    public void loadHamcDataType(UserCaseBean userCase, String type, DataCallBack callback,
                                 boolean isMale) {
        // The type argument is passed unchanged as data_type, and the reply is taken as a plain
        // String for HamcAnalysisStringObserver.
        this.userCase = userCase;
        this.callback = callback;
        HttpParams params = new HttpParams();
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        if (!userCase.getGender().getHttpParams().equals("unkown"))
            params.put("gender", userCase.getGender().getHttpParams());
        else
            params.put("gender", isMale ? "male" : "female");
        params.put("family_name", userCase.getName().getFamilyName());
        params.put("given_name", userCase.getName().getGivenName());
        params.put("data_type", type);
        NameApiClient.getInstance().<String>getJiemingText(tag, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle().<String>disposeObservableWhen(8))
                .subscribe(new HamcAnalysisStringObserver(this, callback));
    }

    /**
     * Builds the same parameters as loadHamcData, but with data_type ShengXiao, and parses the
     * reply as ApiShengxiaoBean.
     */
    public void loadHamcRaw(UserCaseBean userCase, DataCallBack callback, boolean isMale) {
        this.userCase = userCase;
        this.callback = callback;
        HttpParams params = new HttpParams();
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        if (!userCase.getGender().getHttpParams().equals("unkown"))
            params.put("gender", userCase.getGender().getHttpParams());
        else
            params.put("gender", isMale ? "male" : "female");
        params.put("family_name", userCase.getName().getFamilyName());
        params.put("given_name", userCase.getName().getGivenName());
        params.put("data_type", "ShengXiao");
        NameApiClient.getInstance().<ApiShengxiaoBean>getShengxiao(tag, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle().<ApiShengxiaoBean>disposeObservableWhen(8))
                .subscribe(new HamcShengxiaoObserver(this, callback));
    }

    /**
     * Builds the same parameters as loadHamcData, but with data_type ZiXing, and parses the reply
     * as ApiZixingBean.
     */
    public void loadHamcZiXing(UserCaseBean userCase, DataCallBack callback, boolean isMale) {
        this.userCase = userCase;
        this.callback = callback;
        HttpParams params = new HttpParams();
        params.put("birthday", userCase.getBirthday().getSolarDataString("yyyy-MM-dd HH").trim());
        if (!userCase.getGender().getHttpParams().equals("unkown"))
            params.put("gender", userCase.getGender().getHttpParams());
        else
            params.put("gender", isMale ? "male" : "female");
        params.put("family_name", userCase.getName().getFamilyName());
        params.put("given_name", userCase.getName().getGivenName());
        params.put("data_type", "ZiXing");
        NameApiClient.getInstance().<ApiZixingBean>getZixing(tag, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindLifecycle().<ApiZixingBean>disposeObservableWhen(8))
                .subscribe(new HamcZixingObserver(this, callback));
    }

    /**
     * Left empty, so a retry() call issues no new request for this adapter, and the stored case
     * and callback are not reused.
     */
    @Override
    void retry() {
    }

    @Override
    void cancelRequest() {
        // All four loaders pass this one tag, so a single cancel call covers each of them.
        NameApiClient.getInstance().cancel(tag);
    }

}
