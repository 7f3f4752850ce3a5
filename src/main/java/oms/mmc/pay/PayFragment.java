/*
 * Runs a product payment inside the host activity and hands the outcome back as the activity
 * result. onCreate unpacks PayIntentParams from the Intent stored in the arguments, finishing the
 * activity if anything required is missing, then builds the MMCPayController and one helper for
 * each enabled pay SDK found on the classpath. onViewCreated binds the views, starts the product
 * info request and builds the pay mode list from online config, filtered by which helpers exist.
 * The pay button starts the selected mode and sets resultCode to 1004. The controller's success,
 * failure and cancel callbacks replace it with 1001, 1002 or 1003, and then either finish with
 * that result or show the fail dialog. onResume checks resultCode to query the order state after
 * the user comes back from another activity.
 */
package oms.mmc.pay;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.MMCHttpClient;

import java.util.List;

import analytics.ClickTracker;
import oms.mmc.R;
import oms.mmc.app.core.ActivityLifeCallback;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.pay.alipay.AlipayPay;
import oms.mmc.pay.appconfig.AppConfig;
import oms.mmc.pay.unionpay.UnionPayHelper;
import oms.mmc.pay.dialog.PayDialogManager;
import oms.mmc.pay.gmpay.GMPayManagerV3;
import oms.mmc.pay.model.ProductInfo;
import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.pay.wxpay.WxPayHelper;
import oms.mmc.tools.OnlineData;
import oms.mmc.util.CryptUtil;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.OnlineConfig;
import oms.mmc.util.PreferenceUtil;
import oms.mmc.widget.NetworkDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the product and its price, lists the usable pay modes, starts payment through
 * MMCPayController and reports the outcome to the host activity. The outcome is returned as
 * resultCode plus payParams under "com_velviria_pay_intent_params".
 */
public class PayFragment extends BaseFragment
        implements MMCPayController.OnOrderResult, ActivityLifeCallback {

    /**
     * Tag passed to every DebugConfig log call in this class.
     */
    public static final String TAG = "s";

    /**
     * Display name of the prize picked in MMCPrizeActivity, read in onActivityResult and shown on
     * the prize button once the discount price applies.
     */
    private String prizeName;

    /**
     * Used as the request code both for the READ_PHONE_STATE permission request and for starting
     * MMCPrizeActivity; onPermissionResult and onActivityResult each tell their own result apart
     * by other means.
     */
    public static int permissionRequestCode = 10000;

    protected View loadingLayout;
    protected View detailLayout;
    protected TextView productNameView;
    protected TextView productNumberView;
    protected TextView productMoneyView;

    /**
     * 金额容器
     */
    private View moneyLayout;
    /**
     * Price block with countdown, original, time-limit, coupon and final price; showProductInfo
     * shows it instead of moneyLayout when payParams.productOriginPrice is non-empty.
     */
    private View moneyLayout2;

    protected ListView payListView;

    protected PayListAdapter payListAdapter;


    protected Button payButton;
    protected TextView debugInfoView;

    protected View successLayout;
    protected TextView successProductName;
    /**
     * Order data shared by every step: server fields are copied in by saveProductInfo, the order
     * number by OrderCallback, the prize by onActivityResult, and the whole object is saved across
     * instance state and returned to the host in setResultIntent.
     */
    protected PayIntentParams payParams;
    /**
     * 在线参数渠道列表
     */
    protected List<MMCPayOnLineParams> payModeList;

    /**
     * 当前选中第几个支付方式
     */
    protected int selectedPayModeIndex = 0;

    /**
     * 支付控制器
     */
    protected MMCPayController payController;
    /**
     * 支付宝帮助对象
     */
    protected AlipayPay aliPayHelper;
    /**
     * 微信支付帮助对象
     */
    protected WxPayHelper wxPayHelper;

    /**
     * Stays null when union pay is disabled or its SDK class is missing; onPayModeSelected then
     * does nothing for mode "3".
     */
    protected UnionPayHelper unionPayHelper;

    /**
     * Only created on the Google Play channel with enabGmPay set; otherwise null and mode "4" does
     * nothing.
     */
    protected GMPayManagerV3 gmPayManager;

    /**
     * 综合支付的那个在线参数key是否进行了加密
     */
    protected boolean encodedParams = false;

    protected PayDialogManager dialogManager;

    /**
     * Only assigned in payByGmPay; the pay callbacks dismiss whatever it holds.
     */
    protected ProgressDialog progressDialog;

    protected TextView prizeButton;

    protected TextView countTimeView;
    protected TextView originalPriceView;
    protected TextView timeLimitPriceView;
    protected TextView couponPriceView;
    protected TextView finalPriceView;
    private CountDownTimer countDownTimer;
    protected TextView timeTipView;
    protected View prizeLayout;

    /**
     * Outcome handed to setResult: 1003 is the start value and also set on cancel, 1002 on
     * failure, 1001 on success, and 1004 while a payment has been started but no callback has
     * arrived.
     */
    protected int resultCode = 1003;

    /**
     * The caller's Intent is stored whole under the key; onCreate then reads PayIntentParams from
     * that Intent's extra of the same key. A null Intent leaves the fragment without arguments, so
     * onCreate finishes the activity.
     */
    public static PayFragment newInstance(Intent params) {
        PayFragment fragment = new PayFragment();
        Bundle args = new Bundle();
        if (params != null) {
            args.putParcelable("com_velviria_pay_intent_params", params);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Only reacts to permissionRequestCode: a granted first result resumes the union pay that
     * onPayModeSelected held back, while a denial or an empty result array shows the permission
     * dialog instead.
     */
    private void onPermissionResult(int request, int[] grantResults) {
        if (request == permissionRequestCode) {
            // 读取手机信息权限申请回调处理
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                payByUnionPay();
            } else {
                dialogManager.showPermissionDialog();
            }
        }
    }

    /**
     * Must run before loadPayModes, since refreshProductInfo writes to debugInfoView and
     * productNameView.
     */
    private void initViews(View view) {
        payListView = (ListView) view
                .findViewById(R.id.com_velviria_pay_choice_listview);
        detailLayout = (LinearLayout) view
                .findViewById(R.id.com_velviria_pay_pro_detail);
        loadingLayout = (LinearLayout) view
                .findViewById(R.id.com_velviria_pay_load_layout);
        successLayout = (LinearLayout) view
                .findViewById(R.id.com_velviria_pay_suc_layout);


        successProductName = (TextView) view
                .findViewById(R.id.com_velviria_pay_suc_pro_name);
        payButton = (Button) view.findViewById(R.id.com_velviria_pay_button);

        debugInfoView = (TextView) view.findViewById(R.id.com_velviria_pay_duct_debug_info);
        debugInfoView.setVisibility(View.GONE);
        productNameView = (TextView) view
                .findViewById(R.id.com_velviria_pay_duct_name);
        moneyLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_duct_money_layout);
        productNumberView = (TextView) view.findViewById(R.id.com_velviria_pay_duct_number);
        productMoneyView = (TextView) view.findViewById(R.id.com_velviria_pay_duct_money);
        prizeButton = (TextView) view.findViewById(R.id.com_velviria_prize_button);
        moneyLayout2 = (RelativeLayout) view.findViewById(R.id.com_velviria_pay_duct_money_layout2);
        timeTipView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_time_tip);
        countTimeView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_count_time);
        originalPriceView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_original_price);
        timeLimitPriceView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_time_limit_price);
        prizeLayout = view.findViewById(R.id.com_velviria_pay_prize_layout);
        couponPriceView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_coupon_price);
        finalPriceView = (TextView) view.findViewById(R.id.com_velviria_pay_tv_final_price);

        // The prize entry needs enablePrize plus non-null userid, channel and productid, because
        // MMCPrizeActivity and submitPrize send those values.
        if (payParams.enablePrize && payParams.userid != null && payParams.channel != null && payParams.productid != null) {
            prizeButton.setVisibility(View.VISIBLE);
        }
        // Both price blocks start hidden; showProductInfo reveals one of them once product info
        // arrives.
        detailLayout.setVisibility(View.VISIBLE);
        moneyLayout.setVisibility(View.GONE);
        moneyLayout2.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Called from the product info callback. It picks the price layout by whether the caller gave
     * an original price: productOriginPrice "98" shows moneyLayout2 with countdown, while an empty
     * value shows the plain moneyLayout.
     */
    private void showProductInfo(ProductInfo.ProductItem itemInfo) {
        // Only online orders copy the server's product fields into payParams.
        if (PayIntentParams.isOnlinePay(payParams)) {
            saveProductInfo(itemInfo);
        }
        //1金额相关的信息展示
        //2倒计时相关信息展示
        int showPriceTag = TextUtils.isEmpty(payParams.productOriginPrice) ? 1 : 2;

        String proName = getString(R.string.com_velviria_pay_act_product_name);
        String proNumber = getString(R.string.com_velviria_pay_act_product_num);
        String proMoney = getString(R.string.com_velviria_pay_act_product_money);

        if (showPriceTag == 2) {
            moneyLayout2.setVisibility(View.VISIBLE);
            String proNameStr = payParams.useCustomerProName ? proName + payParams.productContent
                    : proName + itemInfo.productContent;
            productNameView.setText(proNameStr);

            if (TextUtils.isEmpty(payParams.couponTitle)) {
                prizeLayout.setVisibility(View.GONE);
            } else {
                prizeLayout.setVisibility(View.VISIBLE);
                String couponPrice = payParams.couponTitle;
                couponPriceView.setText(couponPrice);
            }

            String originPrice = getString(R.string.com_velviria_pay_act_original_price,payParams.productOriginPrice);
            originalPriceView.setText(originPrice);
            // setFlags replaces all paint flags, so anti-alias is set again together with
            // strike-through.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间划线

            if ("0".equals(payParams.productOriginPrice)) {
                // INVISIBLE rather than GONE keeps the row's space when the original price is "0".
                originalPriceView.setVisibility(View.INVISIBLE);
            }

            String timeString = getString(R.string.com_velviria_pay_act_time_limit_price, itemInfo.priceOriginal);
            timeLimitPriceView.setText(Html.fromHtml(timeString));

            // The discount price is only used when both priceDiscount and a chosen prizeid exist;
            // with priceOriginal "68", priceDiscount "58" and no prize, "68" is shown.
            String finalPrice = (TextUtils.isEmpty(itemInfo.priceDiscount) || TextUtils.isEmpty(payParams.prizeid)) ?
                    itemInfo.priceOriginal : itemInfo.priceDiscount;
            String financePrice = getString(R.string.com_velviria_pay_act_final_price, finalPrice);
            finalPriceView.setText(Html.fromHtml(financePrice));

            OnlineData onlineData = OnlineData.getInstance();

            // Online switch defaulting to "true"; when false, only the countdown views are hidden
            // and the timer below still starts.
            if (!Boolean.parseBoolean(onlineData.getCachedValue(getActivity(), "show_mmc_pay_count_time", "true"))) {
                timeTipView.setVisibility(View.INVISIBLE);
                countTimeView.setVisibility(View.INVISIBLE);
            }

            //开启倒计时
            if (!countDownStarted) {
                countDownStarted = true;
                String countString = onlineData.getCachedValue(getActivity(), "mmc_pay_count_time", "15").trim();
                int countTime = Integer.parseInt(countString);
                countDownTimer = new PayCountDownTimer(this, countTime * 60000, 1000L).start();
            }
        } else {
            moneyLayout.setVisibility(View.VISIBLE);
            String proNameStr = payParams.useCustomerProName ? proName
                    + payParams.productContent : proName
                    + itemInfo.productContent;
            productNameView.setText(proNameStr);
            productNumberView.setText(proNumber + itemInfo.productNum);
            // hiddenPrice hides the whole price line, so the prize label below is not updated in
            // that case.
            if (payParams.hiddenPrice) {
                productMoneyView.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder priceSp = new SpannableStringBuilder(proMoney);
                String priceOriginal = itemInfo.priceOriginal;
                // With a discount, the original price is struck through and the discount follows
                // in orange at 25 dip; without one, the original price alone takes that style.
                if (!TextUtils.isEmpty(itemInfo.priceDiscount) && !TextUtils.isEmpty(payParams.prizeid)) {
                    MMCUtil.appendSpans(priceSp, priceOriginal, new StrikethroughSpan());
                    priceSp.append("    ");
                    MMCUtil.appendSpans(priceSp, itemInfo.priceDiscount, new ForegroundColorSpan(0xffff6900), new AbsoluteSizeSpan(25, true));

                    if (!TextUtils.isEmpty(prizeName)) {
                        prizeButton.setText("已选择：" + prizeName);
                        prizeButton.setTextColor(0xffff6900);
                    }
                } else {
                    MMCUtil.appendSpans(priceSp, priceOriginal, new ForegroundColorSpan(0xffff6900), new AbsoluteSizeSpan(25, true));
                }

                productMoneyView.setText(priceSp);
            }
        }
    }

    /**
     * Copies the server's product fields into payParams so that startPay and setResultIntent carry
     * them. A serviceContent supplied by the caller is kept. Otherwise a type 1 content is built
     * as JSON with the product, server, online server and online order ids.
     */
    private void saveProductInfo(ProductInfo.ProductItem itemInfo) {
        payParams.serverid = itemInfo.serverId;
        payParams.productName = itemInfo.productName;
        payParams.productContent = itemInfo.productContent;
        if (payParams.serviceContent == null) {
            JSONObject JSON = new JSONObject();
            try {
                JSON.put("product_id", payParams.productid);
                JSON.put("server_id", payParams.serverid);
                JSON.put("online_server_id", payParams.onLineServerId);
                JSON.put("online_order_id", payParams.onLineOrderId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            payParams.serviceContent = new MMCPayController.ServiceContent(1, JSON.toString());
        }
    }

    /**
     * Shows the retry dialog; its buttons are handled by PayDialogClickListener bound to this
     * fragment.
     */
    final void showPayDialog() {
        dialogManager.showRetryDialog(new PayDialogClickListener(this));
    }

    /**
     * 是否已经开始了倒计时
     */
    private boolean countDownStarted = false;

    /**
     * onRestart是否被调用了
     */
    protected boolean restarted = false;

    /**
     * Shared by the pay and prize buttons, installed in initPayList.
     */
    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            ClickTracker.trackClick(v);
            if (v == payButton) {
                // Paying is only allowed after a cancel or a failure or before any attempt, so a
                // click while resultCode is 1004 does nothing. After success (1001) the same
                // button returns the result and closes.
                if (resultCode == 1003
                        || resultCode == 1002
                        || resultCode == 1003) {
                    if (!AppConfig.isNetworkAvailable(getActivity())) {
                        new NetworkDialog(getActivity(), R.style.OMSMMCDialog).show();
                        return;
                    }

                    // serverid is filled from the product info response, so a click before that
                    // response arrives is ignored.
                    if (TextUtils.isEmpty(payParams.serverid)) {
                        return;
                    }
                    onPayModeSelected();
                } else if (resultCode == 1001) {
                    setResultIntent();
                    getActivity().finish();
                }
            } else if (v == prizeButton) {
                // The picked prize comes back through onActivityResult with result code 10001.
                Intent intent = new Intent(getActivity(), MMCPrizeActivity.class);
                intent.putExtra("com_velviria_pay_intent_params", payParams);
                startActivityForResult(intent, permissionRequestCode);
            }
        }
    }


    /**
     * Records the order number the controller created, both in preferences under "last_order_id"
     * and in payParams.orderId, which checkWxPayOrder needs.
     */
    public class OrderCallback implements MMCPayController.OnOrderCallBack {

        @Override
        public void callback(String orderSn, int resultCode) {
            PreferenceUtil.put(getActivity(), "last_order_id", orderSn);
            payParams.orderId = orderSn;
        }
    }

    /**
     * 提交抽奖结果给服务器
     */
    private void submitPrize() {
        String url = PayConfig.getPrizeUrl();
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.setRetryPolicy(7000, 2, 1.0F);
        builder.setMethod(1);
        builder.addParam("prizeid", payParams.prizeid);
        builder.addParam("userid", payParams.userid);
        builder.addParam("devicesn", DeviceIdProvider.getDeviceId(getActivity()));
        builder.addParam("type", 0);
        HttpRequest request = builder.build();
        MMCHttpClient.getClient(getActivity()).request(request, new CouponConsumeCallback(this));
    }

    //region 回调方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A cancel sets 1003, which lets the pay button be used again.
     */
    @Override
    public void onPayCancel(String orderId, String orderSn, MMCPayController.ServiceContent content) {
        resultCode = 1003;
        dialogManager.dismissProgressDialog(progressDialog);
        handlePayFinished();

    }

    @Override
    public void onPayFailture(String orderId, String orderSn, MMCPayController.ServiceContent content) {
        this.resultCode = 1002;
        dialogManager.dismissProgressDialog(progressDialog);
        handlePayFinished();
    }

    /**
     * The fail dialog is closed in case an earlier attempt left it open. The prize is submitted
     * before the activity finishes with result 1001.
     */
    @Override
    public void onPaySuccessed(String orderId, String orderSn, MMCPayController.ServiceContent content) {
        this.resultCode = 1001;
        dialogManager.dismissFailDialog();
        dialogManager.dismissProgressDialog(progressDialog);

        if (!TextUtils.isEmpty(payParams.prizeid)) {
            submitPrize();
        }

        finishWithResult();
    }
    //endregion

    protected void payByAlipay() {
        resultCode = 1004;
        PayUiHelper.onAliPay(getActivity());
        MMCPayController.currentPayFlow = MMCPayController.MMCPayFlow.ALIPAY;
        payController.startPay(getActivity(), payParams);
    }

    /**
     * 查询订单状态
     */
    protected void checkWxPayOrder() {
        if (TextUtils.isEmpty(payParams.orderId)) {
            return;
        }

        ProgressDialog progressDialog = dialogManager.createProgressDialog(R.string.com_velviria_pay_order_check);
        // isWxPayV3 selects which check URL is used.
        String url = PayConfig.getWxOrderCheckUrl(payParams.isWxPayV3);
        DebugConfig.log(TAG, "[WXPay] [Check] 微信支付校验订单URL : " + url);
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.setRetryPolicy(7000, 2, 1.0F);
        builder.setMethod(1);
        builder.addParam("appkey", PayConfig.getAppKey());
        builder.addParam("ordersn", payParams.orderId);
        builder.addParam("product_id", payParams.productid);
        builder.addParam("service_id", payParams.serverid);
        HttpRequest request = builder.build();
        DebugConfig.log(TAG, "订单号 : " + payParams.orderId);
        MMCHttpClient.getClient(getActivity()).request(request, new OrderQueryCallback(this, progressDialog), this);
    }

    /**
     * Unlike the other flows, this one keeps a progress dialog open in progressDialog until a pay
     * callback dismisses it.
     */
    protected void payByGmPay() {
        resultCode = 1004;
        PayUiHelper.onGmPay(getActivity());
        progressDialog = dialogManager.createProgressDialog(R.string.com_velviria_pay_order_paying);
        MMCPayController.currentPayFlow = MMCPayController.MMCPayFlow.GMPAY;
        payController.startPay(getActivity(), payParams);
    }

    /**
     * 加载支付方式
     */
    protected void loadPayModes() {
        refreshProductInfo();
        String onLineKey = payParams.onLineParamsKey;

        //如果没有自定义在线参数的Key,那么默认就是payment
        if (TextUtils.isEmpty(onLineKey)) {
            onLineKey = "payment";
        }

        String onLineInfo = OnlineConfig.getValue(getActivity(), onLineKey);
        //如果在线参数为空,使用默认的渠道选择
        if (TextUtils.isEmpty(onLineInfo)) {
            payModeList = MMCPayOnLineParams.getDefaultList(getActivity(), payParams.enabGmPay);
        } else {
            // Set in onCreate from the online params process flag; when set, the stored value is
            // decrypted before it is parsed.
            if (encodedParams) {
                onLineInfo = CryptUtil.decrypt(onLineInfo);
            }
            payModeList = MMCPayOnLineParams.parseList(onLineInfo);
            if (payModeList == null || payModeList.size() <= 0) {
                payModeList = MMCPayOnLineParams.getDefaultList(getActivity(), payParams.enabGmPay);
            }
        }

        MMCPayOnLineParams.filterAvailable(payModeList, aliPayHelper, wxPayHelper, unionPayHelper, gmPayManager);
    }

    /**
     * Needs payModeList from loadPayModes. Item clicks go to the adapter, which reports the choice
     * through PaySelectionListener.
     */
    protected void initPayList() {
        payListAdapter = new PayListAdapter(getActivity(), payModeList);
        payListAdapter.setOnPaySelectListener(new PaySelectionListener(this));
        payListView.setOnItemClickListener(payListAdapter);
        payListView.setAdapter(payListAdapter);
        ButtonClickListener buttonClickListener = new ButtonClickListener();
        payButton.setOnClickListener(buttonClickListener);
        prizeButton.setOnClickListener(buttonClickListener);
    }

    /**
     * 支付结束 弹出某些提示
     */
    protected void handlePayFinished() {

        if (!TextUtils.isEmpty(payParams.onLineOrderId)) {
            setResultIntent();
            getActivity().finish();
            return;
        }

        detailLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        dialogManager.showFailDialog();
    }

    protected void showLoading() {
        detailLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化支付控制器
     */
    protected void initPayControllers() {
        if (payParams.enableAliPay) {
            try {
                Class.forName("com.alipay.sdk.app.PayTask");
                // 支付宝帮助对象
                aliPayHelper = payController.createAliPayHelper(getActivity());
            } catch (ClassNotFoundException e) {
                aliPayHelper = null;
                DebugConfig.logError(TAG, "没有引入支付宝支付的SDK\n" +
                        "compile 'com.alipay:msp:15.1.3:sdk'\n" +
                        "compile 'com.taobao:utdid:1.0.0'");
            }
        }

        if (payParams.enabWxPay) {
            try {
                Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
                // 微信支付帮助对象
                wxPayHelper = payController.createWxPayHelper(getActivity());
            } catch (ClassNotFoundException e) {
                wxPayHelper = null;
                DebugConfig.logError(TAG, "没有引入微信支付的SDK\n" +
                        "compile 'com.tencent:mmsdk:1.8'");
            }
        }

        if (payParams.enabUnionPay) {
            try {
                Class.forName("com.unionpay.UPPayAssistEx");
                // 银联支付帮助对象
                unionPayHelper = payController.createUnionPayHelper(getActivity());
            } catch (ClassNotFoundException e) {
                DebugConfig.logError(TAG, "没有引入银联支付的SDK\n" +
                        "compile 'com.union:biiiling:3.3.5'");
                unionPayHelper = null;
            }
        }

        // Google Play pay is only created on the Google Play channel, and only when enabGmPay is
        // also set.
        if (MMCUtil.isGooglePlayChannel(getActivity())) {
            if (payParams.enabGmPay) {
                gmPayManager = payController.createGmPayManager(getActivity(),
                        payParams.consumableSkus, payParams.nonConsumableSkus, payParams.subscribedSkus);
            }
        }

        // The order callback is only registered when at least one helper exists.
        if (aliPayHelper != null || wxPayHelper != null || unionPayHelper != null || gmPayManager != null) {
            payController.setOnOrderCallBack(new OrderCallback());
        }
    }

    protected void finishWithResult() {
        // 支付完成
        setResultIntent();
        getActivity().finish();
    }

    //region Fragment生命周期

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10001) {
            payParams.prizeid = data.getStringExtra("prize");
            prizeName = data.getStringExtra("prize_name");
            refreshProductInfo();
        } else {
			payController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {

        // Records the current resultCode and payParams as the activity result, so a back press
        // reports cancel (1003) or failure (1002) to the host.
        setResultIntent();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            DebugConfig.log(TAG, "getArguments参数不能为空");
            getActivity().finish();
            return;
        }

        Intent intent = arguments.getParcelable("com_velviria_pay_intent_params");

        if (intent == null) {
            DebugConfig.log(TAG, "Intent 参数数据不能为空");
            getActivity().finish();
            return;
        }
        payParams = intent.getParcelableExtra("com_velviria_pay_intent_params");

        if (payParams == null) {
            DebugConfig.log(TAG, "PayIntentParams 必须不能为空");
            getActivity().finish();
            return;
        }

        if (TextUtils.isEmpty(payParams.productid)) {
            DebugConfig.log(TAG, "ProductID不能为空");
            getActivity().finish();
            return;
        }

        // =============================初始化在线参数===================================
        // 先初始化在线参数
        OnlineConfig.init(getActivity());
        // 在线参数有加密
        encodedParams = MMCUtil.getOnlineParamsProcess(getActivity()) != 0;
        // 创建支付控制器
        payController = new MMCPayController(getActivity(), this);
        dialogManager = new PayDialogManager(getActivity());
        // The helpers are built here, before onViewCreated, because loadPayModes filters the modes
        // by them.
        initPayControllers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.com_velviria_pay_activity_main, null);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payController != null) {
            payController.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (getActivity() != null) {
            MMCHttpClient.getClient(getActivity()).cancelRequest(this);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionResult(requestCode, grantResults);
    }

    @Override
    public void onRestart() {
        restarted = true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the order data written in onSaveInstanceState.
        payParams = savedInstanceState.getParcelable("com_velviria_pay_intent_params");
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否是刚从另一个activity回来
        if (restarted) {
            // Coming back from another activity can mean a payment app has just closed, so the
            // order state is checked.
            checkPendingOrder();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("com_velviria_pay_intent_params", payParams);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadPayModes();
        initPayList();
    }
    //endregion

    protected void checkPendingOrder() {
        restarted = false;
        if (payModeList != null && payModeList.size() > 0) {
            String payMode = payModeList.get(selectedPayModeIndex).paymodeId;
            if ("2".equals(payMode)
                    && resultCode == 1004) {
                checkWxPayOrder();
            }
        }
    }

    /**
     * 刷新产品信息
     */
    protected void refreshProductInfo() {
        boolean l = DebugConfig.isDebug;
        boolean t = PayConfig.isTestEnvironment();
        if (l || t) {
            debugInfoView.setVisibility(View.VISIBLE);
            String info = "当前支付接口:" + (t ? "测试接口" : "正式接口");
            info += "\n当前应用Log状态L.debug:" + (l ? "true" : "false");
            debugInfoView.setText("此调试信息在正式环境会自动隐藏\n" + info);
        }
        //show之前手动设置的productName
        if (!TextUtils.isEmpty(payParams.productContent)) {
            String proNameStr = getString(R.string.com_velviria_pay_act_product_name) + payParams.productContent;
            productNameView.setText(proNameStr);
        }
        ProgressDialog dialog = dialogManager.createProgressDialog(R.string.com_velviria_pay_order_info_request);
        String url = PayConfig.getProductUrl();
        if (PayIntentParams.isOnlinePay(payParams)) {
            url = PayConfig.getOnlinePayProductUrl();
        }
        ProductInfo.fetchProductInfo(getActivity(), url, payParams, new ProductInfoCallback(this, dialog));

    }

    /**
     * The activity is null-checked because this can run from callbacks after the fragment has been
     * detached.
     */
    protected void setResultIntent() {
        Intent intent = new Intent();
        Bundle bund = new Bundle();
        bund.putParcelable("com_velviria_pay_intent_params", payParams);
        intent.putExtras(bund);
        if (getActivity() != null) {
            getActivity().setResult(resultCode, intent);
        }
    }

    @Override
    public void reloadUrl() {
    }

    /**
     * Mode id "2" uses payByWechat, "3" payByUnionPay, "4" payByGmPay, and any other id
     * payByAlipay. A mode whose helper is null starts nothing.
     */
    protected void onPayModeSelected() {
        MMCPayOnLineParams MMCPayOnLineParams = payModeList.get(selectedPayModeIndex);
        if (DebugConfig.isDebug) {
            Toast.makeText(getActivity(), MMCPayOnLineParams.paymodeName, Toast.LENGTH_SHORT).show();
        }

        if (MMCPayOnLineParams.paymodeId.equals("2")) {
            if (wxPayHelper != null) {
                payByWechat();
            }
        } else if (MMCPayOnLineParams.paymodeId.equals("3")) {
            if (unionPayHelper != null) {
                // 读取手机信息权限
                try {
                    // On Android M and above, with useAndroidM set, union pay first needs
                    // READ_PHONE_STATE. If it is not granted, the method requests it and returns
                    // before showLoading; onPermissionResult continues the payment. An exception
                    // during the check is swallowed and the payment proceeds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            && payParams.useAndroidM) {
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{
                                    Manifest.permission.READ_PHONE_STATE}
                                    , permissionRequestCode);
                            return;
                        }
                    }
                } catch (Exception e) {
                }
                payByUnionPay();
            }
        } else if (MMCPayOnLineParams.paymodeId.equals("4")) {
            if (gmPayManager != null) {
                payByGmPay();
            }
        } else {
            if (aliPayHelper != null) {
                payByAlipay();
            }
        }

        // Switches to the loading view for every flow that reached this point.
        showLoading();
    }

    @TargetApi(23)
    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    protected void payByUnionPay() {
        resultCode = 1004;
        PayUiHelper.onUnionPay(getActivity());
        MMCPayController.currentPayFlow = MMCPayController.MMCPayFlow.UNIONPAY;
        payController.startPay(getActivity(), payParams);
    }

    protected void payByWechat() {
        resultCode = 1004;
        PayUiHelper.onWxPay(getActivity());
        MMCPayController.currentPayFlow = MMCPayController.MMCPayFlow.WECHAT;
        payController.startPay(getActivity(), payParams);
    }
}
