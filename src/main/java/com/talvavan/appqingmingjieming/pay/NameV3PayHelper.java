/*
 * Builds order parameters for a naming case and runs the full-screen checkout.
 * buildSinglePayParams wraps one product id into PayParams tied to the case's record,
 * buildDefaultPayParams does the same for the package, and startLuckyPay launches
 * NameXiNaoActivity for a result. The host activity must forward its onActivityResult to
 * handleActivityResult, which lets PayClient read the outcome and reports it to the UnlockCallBack
 * given at construction.
 */
package com.talvavan.appqingmingjieming.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.luojilab.component.componentlib.router.Router;
import com.talvavan.appqingmingjieming.ui.activity.NameXiNaoActivity;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.TalvavanPayListener;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.service.name.pluginlogin.LoginService;

import java.util.ArrayList;
import java.util.List;

/**
 * V3起名的支付参数与收银结果：为个案生成单项或套餐（全部解锁）的订单参数，打开收银页，
 * 把收银页的结果交给UnlockCallBack。
 */
public class NameV3PayHelper {

    /**
     * 订单的模块与记录的实体名，与订单列表、档案记录一致
     */
    static final String MODULE = "qiming";
    /**
     * Same value as NameRecordRepository.ENTITY_NAME, so orders and records refer to the same
     * entity.
     */
    static final String ENTITY_NAME = "qiming";
    /**
     * 套餐（全部解锁）的商品id
     */
    static final String PACKAGE_PAY_ID = "100260007";
    /**
     * 收银页的请求码，PayClient.handleActivityResult按它读结果
     */
    static final int REQUEST_CODE = 567;

    /**
     * Used as the context for PayParams and as the activity that starts checkout, so results
     * arrive in its onActivityResult.
     */
    private final Activity activity;
    /**
     * May be null; the pay listener checks it before every call.
     */
    private final UnlockCallBack callBack;

    public interface UnlockCallBack {
        /**
         * 支付成功
         *
         * @param productName 所买商品（订单标题），如"天降吉名"
         */
        void refreshView(String productName);

        void onFail();
    }

    public NameV3PayHelper(Activity activity, UnlockCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    /**
     * 套餐：一次解锁全部付费名字
     */
    public PayParams buildDefaultPayParams(UserCaseBean userCase) {
        // The package is an ordinary one-product order whose product id is PACKAGE_PAY_ID.
        return buildSinglePayParams(userCase, PACKAGE_PAY_ID, "paypackage");
    }

    /**
     * 一个付费项（payPointId为它的商品id）的订单参数，商品列表放在products里；没有个案或商品id时为null
     */
    public PayParams buildSinglePayParams(UserCaseBean userCase, String payPointId, String payService) {
        // Callers must handle null, which is returned before any order data is built.
        if (userCase == null || TextUtils.isEmpty(payPointId)) {
            return null;
        }
        // Only the id is set on the product, and the list always holds exactly one entry.
        PayParams.Products product = new PayParams.Products();
        product.setId(payPointId);
        List<PayParams.Products> products = new ArrayList<>();
        products.add(product);
        PayParams payParams = PayParams.genPayParams(activity, BaseApplication.appId, MODULE, ENTITY_NAME,
                NameRecordRepository.getInstance().toRecordModel(userCase), products);
        payParams.setProducts(products);
        // 订单挂在个案的档案记录上，记录的已购服务由此而来
        payParams.setRecordId(userCase.getRecordId());
        // getUserId returns null when nobody is logged in, and that null is set as is.
        payParams.setUserId(getUserId());
        return payParams;
    }

    /**
     * 打开全屏收银页（NameXiNaoActivity），结果由handleActivityResult交回
     */
    public void startLuckyPay(UserCaseBean userCase) {
        Intent intent = new Intent(activity, NameXiNaoActivity.class);
        Bundle bundle = new Bundle();
        // The case travels as a Serializable extra under the key "userCase".
        bundle.putSerializable("userCase", userCase);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 收银页的结果：支付成功时以订单标题回调refreshView，失败或取消时回调onFail；其他请求码不处理
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        PayClient.handleActivityResult(requestCode, resultCode, data, new TalvavanPayListener() {
            @Override
            public void onPaySuccess(PayOrderModel model) {
                if (callBack != null) {
                    // A missing order model still counts as success, but the product name is then
                    // null.
                    callBack.refreshView(model == null ? null : model.getSubject());
                }
            }

            @Override
            public void onPayFail(PayOrderModel model) {
                if (callBack != null) {
                    callBack.onFail();
                }
            }
        });
    }

    /**
     * 登录用户的id，未登录或没有登录服务时为null
     */
    private String getUserId() {
        LoginService service = (LoginService) Router.getInstance().getService(LoginService.class.getSimpleName());
        return service == null ? null : service.getUserId();
    }
}
