/*
 * Runs a payment screen for one user case: the UserCaseBean comes from the intent or saved state,
 * NameV3PayHelper turns it into PayParams, and the screen then loads the existing order's detail
 * (when the params carry an order id) or the pay points, plus the list of channels. Helper
 * callbacks in this package share the package-visible fields: PayWaySelectListener writes
 * selectedPos, and PayOrderCallback reads payAgent and sets wxPaying. Tapping a channel creates an
 * order or adjusts its price if needed, then fetches a charge and hands it to PayClient. Results
 * come back through InnerPayCallback. The screen ends through finishWithStatus, which returns the
 * order as JSON with a status code.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.lib.base.BaseTalvavanActivity;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.IPayEventHandle;
import com.talvavan.pay.InnerPayCallback;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.PayConfirmDialog;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.PayTracker;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.net.GsonHelper;
import com.talvavan.pay.net.PayApi;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.ListIterator;

import oms.mmc.tools.UmengUtils;

public class NameXiNaoActivity extends BaseTalvavanActivity implements IPay, InnerPayCallback {


    private static final String TAG = "NameXiNaoActivity";
    private NameUserCaseViewModel userCaseViewModel;
    private RecyclerView payListView;
    private NamePayWayRcyAdapter payWayAdapter;
    private Handler mHandler;
    private NameV3PayHelper payHelper;
    private boolean loaded = false;
    private com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager archiveControl;

    PayClient payAgent;
    PayParams payParams;
    UserCaseBean userCase;
    private BaseArchiveBean archive;
    List<PayChannelModel> payChannels;
    PayOrderModel orderModel;
    PayPointModel pointModel;

    String couponName;
    String extraParam;

    /**
     * Set by PayOrderCallback just before it hands a charge to the wechat_app, wechat_h5 or
     * alipay_wap flow.
     */
    boolean wxPaying = false;
    /**
     * paySelectedChannel compares couponId against lastCouponId, and a non-empty couponId that
     * differs triggers a new order or a price adjustment before any payment. In parameter mode,
     * couponId "A" with lastCouponId "" creates an order, and a second tap with "A" goes straight
     * to the channel.
     */
    String lastCouponId = "";
    String couponId = "";

    PayConfirmDialog failDialog;

    /**
     * Index into payChannels, written by PayWaySelectListener. It starts at 0, so the first
     * channel is used until the user taps another.
     */
    int selectedPos = 0;


    /**
     * While false, Back opens the cancel confirmation instead of leaving the screen.
     */
    protected boolean allowExit = false;

    @Override
    public void onBackPressed() {
        if (allowExit) {
            super.onBackPressed();
        } else {
            showCancelDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_xinaoye);
        initToolbar();

        PayTracker.trackActivityStart(getActivity());

        readArguments(savedInstanceState);

        archiveControl = com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager.getInstance();
        mHandler = new Handler();

        // readArguments calls finish() but does not stop onCreate when no arguments exist, so this
        // return skips all payment setup for a missing user case.
        if (userCase == null) {
            return;
        }

        // The order matters: payListView must exist before initPayWays uses it, and initPayment
        // builds the payParams that loadPayConfig reads.
        initPayListView();

        initViewModel();

        initPayment();

        loadPayConfig();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets readArguments restore the same user case from savedInstanceState when the activity
        // is recreated.
        outState.putSerializable("userCase", userCase);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every PayApi request here uses TAG, so this cancels all of them.
        OkGo.getInstance().cancelTag(TAG);
        if (payAgent != null) {
            payAgent.clearWxCallback();
        }
    }


    final void recordPayResult(boolean isSuccess) {
        // Needs a loaded orderModel and a selectedPos within payChannels; the channel mark of the
        // selected channel is reported with the result.
        PayTracker.trackPayEventWithFlag(
                orderModel.getOrderId(),
                orderModel.getSubject(),
                String.valueOf(orderModel.getAmount()),
                payChannels.get(selectedPos).getMark(),
                isSuccess, payParams.getModule(), null, null);
    }


    final boolean hasCustomAmount() {
        return payParams.getCustomAmount() != null;
    }

    /**
     * With an order id in the params the amount comes from orderModel, otherwise from pointModel,
     * so the matching model must already be loaded.
     */
    final float getAmount() {
        if (hasOrderId()) {
            return orderModel.getAmount();
        } else {
            return pointModel.getAmount();
        }
    }

    /**
     * An order id in the params means "order mode", where the order already exists. An empty one
     * means parameter mode, where this screen creates the order.
     */
    private boolean hasOrderId() {
        return !TextUtils.isEmpty(payParams.getOrderId());
    }

    final float getOriginalAmount() {
        if (hasOrderId()) {
            return orderModel.getOriginalAmount();
        } else {
            return pointModel.getOriginAmount();
        }
    }


    @Override
    public void onPaySuccess() {
        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
        // The toast is shown even if the context is no longer valid. Only the tracking and
        // follow-up are skipped.
        if (com.talvavan.pay.PayClient.isContextInvalid(getActivity())) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "付费请求成功数");
        // In parameter mode the order was created here, so its status is queried from the server
        // before finishing. In order mode the success is recorded and the screen returns status 2
        // at once.
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrderStatus();
        } else {
            recordPayResult(true);
            finishPaySuccess();
        }
    }

    final void finishPaySuccess() {
        finishWithStatus(2);
    }

    private void readArguments(Bundle savedInstanceState) {
        // Saved state takes precedence over intent extras, so a recreated activity ignores the
        // original intent.
        Bundle args = savedInstanceState == null ? (getIntent().getExtras() != null ? getIntent().getExtras() : null) : savedInstanceState;
        if (args == null) {
            finish();
        } else {
            userCase = (UserCaseBean) args.getSerializable("userCase");
        }
    }

    private void initToolbar() {
        Toolbar toolbar = initToolbar(R.id.toolbar);
        setHomeEnabled(true);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * 取出档案
     */
    final void loadArchive() {
        // Looks the archive up by the user case's archiveId. If none is found, archive stays null
        // and only a toast is shown.
        archive = archiveControl.convertToArchive(archiveControl.findContact(userCase.getArchiveId()));
        if (archive == null) {
            Toast.makeText(getActivity(), "档案数据有误，请重新进入", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 初始化支付列表界面
     */
    private void initPayListView() {
        payListView = findViewById(R.id.pay_list_info);
    }

    private void initViewModel() {
        userCaseViewModel = ViewModelProviders.of(this).get(NameUserCaseViewModel.class);

        if (userCase != null) {
            userCaseViewModel.setUserCase(userCase);
        }
        observeViewModel();
    }


    /**
     * 更新UI
     */
    private void observeViewModel() {
        if (getActivity() != null) {
            userCaseViewModel.getUserCaseLiveData().observe(this, new UserCaseObserver(this));
        }
    }

    /**
     * 开始支付流程
     */
    final void paySelectedChannel() {
        // Does nothing until a price model and at least one channel are loaded, or when the order
        // is already paid.
        if (orderModel == null && pointModel == null) return;
        if (payChannels == null || payChannels.size() <= 0) return;
        if (checkAlreadyPaid()) return;
        if (!hasOrderId()) {
            // 传参模式
            // 选择了优惠券处理
            if (!TextUtils.isEmpty(couponId) && !couponId.equals(lastCouponId)) {
                lastCouponId = couponId;
                orderModel = null;
                payParams.setCouponId(couponId);
                this.trackCouponUse();
                addOrder();
                return;
            }
            //还没有订单
            if (orderModel == null) {
                addOrder();
                return;
            }
            // Any exception, for example selectedPos outside payChannels, is swallowed, and no
            // payment starts.
            try {
                PayChannelModel channel = payChannels.get(selectedPos);
                startPayByChannel(channel);
            } catch (Exception ignored) {
            }

        } else {
            // 选择了优惠券处理
            if (!TextUtils.isEmpty(couponId) && !couponId.equals(lastCouponId)) {
                trackCouponUse();
                PayLoadingDialog dialog = new PayLoadingDialog(getActivity());
                dialog.show();
                PayApi.fetchAdjustPrice(getActivity(), TAG, orderModel.getOrderId(), extraParam, new PayChannelCallBack(NameXiNaoActivity.this, dialog));
                return;
            }
            //选择了支付方式
            try {
                PayChannelModel channel = payChannels.get(selectedPos);
                startPayByChannel(channel);
            } catch (Exception ignored) {
            }
        }


    }

    /**
     * 创建支付渠道
     *
     * @param channel 支付方式
     */
    void startPayByChannel(PayChannelModel channel) {
        // Requires a non-null orderModel. PayOrderCallback closes this dialog and picks the
        // payment method by the channel's mark.
        PayLoadingDialog dialog = new PayLoadingDialog(getActivity());
        dialog.show();
        PayApi.fetchCharge(getActivity(), TAG, orderModel.getOrderId(), channel.getId(), payParams.getAppId(), new PayOrderCallback(this, channel, dialog));
    }

    /**
     * 加载支付信息
     */
    void refreshPrice(Object obj) {
        // Called here only for its toast; the boolean result is not used.
        checkAlreadyPaid();
        String priceStr = getString(com.talvavan.pay.R.string.pay_info_price);
        double price;
        if (obj instanceof PayOrderModel) {
            PayOrderModel orderModel = ((PayOrderModel) obj);
            // The original amount is the base price, and a custom amount in payParams replaces it.
            price = getOriginalAmount();

            if (hasCustomAmount()) {
                price = payParams.getCustomAmount().floatValue();
            }
        } else if (obj instanceof PayPointModel) {
            PayPointModel pointModel = (PayPointModel) obj;
            if (hasCustomAmount() || pointModel.isPriceAdjustment()) {
            } else if (payParams.isDefCountdown()) {
            } else {
            }
        }
    }

    /**
     * 初始化支付列表
     *
     * @param models 支付方式
     */
    void initPayWays(List<PayChannelModel> models) {
        boolean hasWxSdk;
        // Loading the IWXAPI class tells whether the WeChat SDK is on the classpath without
        // linking to it directly.
        try {
            Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
            hasWxSdk = true;
        } catch (Exception e) {
            hasWxSdk = false;
        }
        boolean hasWx = com.talvavan.pay.PayClient.isWeChatInstalled(getActivity());
        // Removes channels from the given list in place through the iterator. wechat_app stays
        // only when both the SDK class loads and WeChat is installed, and wechat_h5 stays only
        // when WeChat is installed.
        for (ListIterator<PayChannelModel> iterator = models.listIterator(); iterator.hasNext(); ) {
            PayChannelModel payChannelModel = iterator.next();
            if ("wechat_app".equals(payChannelModel.getMark()) && (!hasWxSdk || !hasWx)) {
                iterator.remove();
            }
            if ("wechat_h5".equals(payChannelModel.getMark()) && !hasWx) {
                iterator.remove();
            }
        }
        payChannels = models;
        payListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The listener makes a tap both select the channel and start paying.
        payWayAdapter = new NamePayWayRcyAdapter(payChannels, new PayWaySelectListener(this));
        payListView.setAdapter(payWayAdapter);

    }

    /**
     * 增加订单统计
     *
     * @param b 是否成功
     */
    void trackAddOrder(boolean b) {
        String result = b ? "添加订单成功" : "添加订单失败";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", result);
        PayTracker.trackPayModule("V3_Pay_AddOrder", result);
    }

    /**
     * 支付结束
     *
     * @param payStatus 支付状态
     */
    private void finishWithStatus(int payStatus) {

        Intent intent = new Intent();
        // The caller receives the order serialized to JSON plus the status code; finishPaySuccess
        // passes 2. The result code is RESULT_OK whatever the status.
        intent.putExtra("pay_order_data", GsonHelper.toJson(orderModel));
        intent.putExtra("pay_status", payStatus);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * 跟踪返回
     *
     * @param b 是否确定
     */
    void trackGoBack(boolean b) {
        String result = b ? "确定" : "取消";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_GoBack", result);
        PayTracker.trackPayModule("V3_Pay_GoBack", result);
    }

    /**
     * 追踪 支付方式
     */
    final void trackPayWay() {
        // Guards against an empty channel list and a null entry before reading the selected
        // channel.
        if (payChannels == null || payChannels.size() <= 0) return;
        PayChannelModel channel = payChannels.get(selectedPos);
        if (channel == null) return;
        String value = channel.getMark() + "_" + channel.getName();
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Way", value);
        PayTracker.trackPayModule("V3_Pay_Way", value);
    }

    private void trackCouponUse() {
        String result = "使用" + couponName + "下单";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Coupon", result);
        PayTracker.trackPayModule("V3_Pay_Coupon", result);
    }

    /**
     * 追踪支付模式
     */
    final void trackPayModule() {
        // Requires orderModel and its pay module to be non-null.
        PayTracker.trackPayEvent(orderModel.getOrderId(), orderModel.getSubject(), String.valueOf(orderModel.getAmount()),
                orderModel.getPayModule().getTitle(), null, "");
    }

    /**
     * 跟踪反馈
     *
     * @param b true 底部, false 弹框
     */
    final void trackFeed(boolean b) {
        String result = b ? "底部文字点击" : "弹框点击";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Feed", result);
        PayTracker.trackPayModule("V3_Pay_Feed", result);
    }

    /**
     * 添加订单
     */
    private void addOrder() {
        // Records the attempt before the request; XiNaoPayOrderCallBack gets the dialog so it can
        // close it when the reply arrives.
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", "添加订单");
        PayTracker.trackPayModule("V3_Pay_AddOrder", "添加订单");

        PayLoadingDialog dialog = new PayLoadingDialog(getActivity());
        dialog.show();
        PayApi.createOrderWithInstallation(getActivity(), TAG, payParams, new XiNaoPayOrderCallBack(this, dialog));
    }

    private boolean checkAlreadyPaid() {
        // Only a loaded order marked paid blocks payment. With no order yet this returns false.
        if (orderModel != null && orderModel.isPay()) {
            PayToast.showToast(getActivity(), "此订单已经支付过了，请确认");
            return true;
        }
        return false;
    }

    private void showCancelDialog() {
        PayConfirmDialog dialog = new PayConfirmDialog(getActivity());
        dialog.setContentText(com.talvavan.pay.R.string.pay_user_cancel_tip);
        // Both listeners receive the dialog so they can dismiss it.
        dialog.setSureClickListener(new PayResultConfirmListener(this, dialog));
        dialog.setCancelClickListener(new PayResultCancelListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onPayFailture() {
        if (com.talvavan.pay.PayClient.isContextInvalid(getActivity())) {
            return;
        }
        // Mirrors onPaySuccess: in parameter mode the server status decides the outcome, otherwise
        // the failure is recorded and the retry dialog shown.
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrderStatus();
        } else {
            recordPayResult(false);
            showFailDialog();
        }
    }

    @Override
    public void onPayCancel() {
        if (com.talvavan.pay.PayClient.isContextInvalid(getActivity())) {
            return;
        }
        // A cancel is only recorded; the screen stays open.
        recordPayResult(false);
    }

    private void queryOrderStatus() {
        PayLoadingDialog dialog = new PayLoadingDialog(getActivity());
        dialog.show();
        // Needs orderModel, so this only works after an order has been created or fetched.
        PayApi.loadOrder(getActivity(), TAG, mHandler, orderModel.getOrderId(), 0, new XiNaoPayStatusCallBack(this, dialog));
    }

    private void showFailDialog() {
        // failDialog is built once and reused, and a second failure while it is showing does not
        // stack another dialog.
        if (failDialog != null && failDialog.isShowing()) {
            return;
        }
        if (failDialog == null) {
            failDialog = new PayConfirmDialog(getActivity());
            failDialog.setContentText(com.talvavan.pay.R.string.pay_fail_tip);
            failDialog.setSureClickListener(new DialogConfirmListener(this));
            failDialog.setCancelClickListener(new DialogDismissListener(this));
        }
        failDialog.show();
    }

    /**
     * 获取优惠券
     */
    final void verifyCoupon() {
        String userId = payParams.getUserId();
        String sessionKey = "";
        // The coupon session key prefers the lingji user id and falls back to the plain user id
        // when that is empty.
        if (!TextUtils.isEmpty(payParams.getLingjiUserId())) {
            sessionKey = payParams.getLingjiUserId();
        } else {
            sessionKey = userId;
        }
        PayApi.loadCoupons(getActivity(), TAG, sessionKey, payParams.getCouponAppId(),
                payParams.getCouponRule(), payParams.getCouponExtend(), payParams.getCouponExtend2(), new CouponSelectCallBack(this));
    }


    private void initPayment() {
        payAgent = new PayClient();
        payHelper = new NameV3PayHelper(this, new UnlockCallBackImpl(this));
        payParams = payHelper.buildDefaultPayParams(userCase);
        // A null payParams aborts onCreate with an exception, because every later request depends
        // on it.
        if (payParams == null) {
            throw new IllegalArgumentException("payParams 不能为null");
        }

        Bundle bundle = new Bundle();
        // The product list is sent as a JSON string, so the object list is cleared after
        // conversion and only the string form goes with the requests in startPayment.
        payParams.setProductString(GsonHelper.toJson(payParams.getProducts()));
        payParams.setProducts(null);

        startPayment();
    }

    private void startPayment() {
        // Coupons are considered only when the params enable them and both a user id and a coupon
        // app id are present.
        boolean hasCoupon = payParams.isUseCoupon() && !TextUtils.isEmpty(payParams.getUserId()) && !TextUtils.isEmpty(payParams.getCouponAppId());
        // The callback that receives each request also gets hasCoupon.
        if (hasOrderId()) {
            PayApi.fetchOrderDetail(getActivity(), TAG, payParams.getOrderId(), new OrderPlatformCallBack(this, hasCoupon));
        } else {
            PayApi.loadPayPoints(getActivity(), TAG, payParams, new PayPointCallBack(this, hasCoupon));
        }
    }

    private void loadPayConfig() {
        PayApi.loadChannels(getActivity(), TAG, payParams.getAppId(), new PayConfigCallBack(this));
    }

    final void handlePayFeedBack() {
        // The event handler is optional, and without one feedback taps do nothing.
        IPayEventHandle eventHandle = PayClient.getEventHandler();
        if (eventHandle != null) {
            eventHandle.onHandleFeedBack(getActivity());
        }
    }


    @Override
    public void showPayPackageDialog() {
    }

    @Override
    public void payPackage() {

    }

    @Override
    public void payTianJiang() {

    }

    @Override
    public void payPackageSuccess() {
        // This IPay callback only shows a toast. showPayPackageDialog, payPackage and payTianJiang
        // above are empty.
        Toast.makeText(this, "支付成功package", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void paySuccessByCode(String s) {
        Toast.makeText(this, "支付成功的Code" + s, Toast.LENGTH_SHORT).show();
    }

}
