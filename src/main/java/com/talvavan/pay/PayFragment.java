/*
 * Drives a payment screen. Once the view exists, it loads either an existing order's details (when
 * payParams carries an order id) or the pay points, then loads the channel list and page config,
 * and renders price, discount and countdown. A confirm click runs pay(), which creates an order,
 * requests an adjusted price for a newly picked coupon, or fetches a charge for the selected
 * channel. Network results come back through callback objects built with this fragment, which read
 * and set its package-visible fields and methods. Payment outcomes arrive through
 * InnerPayCallback, and ignoreRestart with needRefresh decides whether the order is re-queried
 * when the user comes back.
 */
package com.talvavan.pay;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import analytics.ClickTracker;

import com.talvavan.pay.coupon.PayCouponActivity;
import com.talvavan.pay.net.GsonHelper;
import com.talvavan.pay.net.PayApi;
import com.talvavan.pay.model.CouponModel;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.lzy.okgo.OkGo;

import java.text.DecimalFormat;
import java.util.List;
import java.util.ListIterator;

import mmc.image.ImageLoaderHolder;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.tools.OnlineData;
import oms.mmc.tools.UmengUtils;
import oms.mmc.util.DebugConfig;

public class PayFragment extends BaseFragment implements InnerPayCallback, View.OnClickListener {
    /**
     * Tag attached to every PayApi request made here; onDestroy cancels all OkGo requests carrying
     * it.
     */
    private static final String TAG = "A";
    PayParams payParams;
    PayClient payManager;

    PayOrderModel orderModel;
    PayPointModel pointModel;
    List<PayChannelModel> channels;

    /**
     * lastCouponId is the coupon already sent with the created order, and pendingCouponId is the
     * one picked in the coupon screen. pay() acts only when the two differ. Both start empty, so
     * nothing is pending.
     */
    String lastCouponId = "";
    String pendingCouponId = "";
    String couponCode;
    String couponName;
    String discountAmount;

    CouponModel coupon;

    /**
     * Keeps at most two decimals and drops trailing zeros, for example 12.50 becomes "12.5" and
     * 30.0 becomes "30".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.##");

    private Handler handler;
    /**
     * Index into channels of the chosen payment way, read by pay(), trackPayWay() and
     * trackPayResult().
     */
    int selectedIndex = 0;
    /**
     * Set by onRestart and consumed by onResume to re-query the order.
     */
    boolean needRefresh = false;

    /**
     * Set before handing the user to feedback, VIP or coupon pages, so the next onRestart is
     * skipped instead of triggering an order query.
     */
    private boolean ignoreRestart = false;

    private LoadStateView waitView;
    private View payInfoView;
    private View discountLayout;
    private View timeLayout;
    TextView timeCountView;
    private TextView priceView;
    private TextView nameView;
    private TextView discountView;
    private TextView finalPriceView;

    private LoadStateView listWaitView;
    private ListView listView;

    private Button confirmButton;
    private PayListAdapter adapter;

    ImageView introducerImage;

    private View feedLayout;

    View couponLayout;

    TextView couponTextView;

    private CountDownTimer countDownTimer;

    PayConfirmDialog cancelDialog;
    PayConfirmDialog failDialog;

    private ImageView vipImage;

    private Bundle arguments;

    private void handleVipClick() {
        ignoreRestart = true;
        IPayEventHandle eventHandler = PayClient.getEventHandler();
        if (eventHandler != null) {
            eventHandler.onHandleVipClick(getActivity());
        }
    }

    private void updateVipVisibility() {
        boolean showVipIntro = payParams.isShowVipIntro();
        vipImage.setVisibility(showVipIntro ? View.VISIBLE : View.GONE);
    }

    private boolean hasOrderId() {
        return !TextUtils.isEmpty(payParams.getOrderId());
    }

    /**
     * Reads orderModel when the params carry an order id and pointModel otherwise. The matching
     * model must already be loaded, since the other one may be null.
     */
    final float getOriginalAmount() {
        return hasOrderId() ? orderModel.getOriginalAmount() : pointModel.getOriginAmount();
    }

    /**
     * Nothing happens until a model and at least one channel are loaded, or when the order is
     * already paid. Without a caller order id, a new coupon (for example pending "c1" against last
     * "") drops the order and creates a new one carrying the coupon. With no order yet, one is
     * created. Otherwise the selected channel is charged. With a caller order id, a new coupon
     * triggers a price adjustment using couponCode instead, and PayCheckCallback receives the
     * loading dialog.
     */
    final void pay() {
        boolean canPay = true;
        if (orderModel == null && pointModel == null) {
            canPay = false;
        }
        if (channels == null || channels.size() <= 0) {
            canPay = false;
        }
        if (!canPay) {
            return;
        }
        if (checkOrderPaid()) {
            return;
        }

        // An order created by addOrder is not written back into payParams, so this branch keeps
        // applying to fragment-created orders.
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            if (!TextUtils.isEmpty(pendingCouponId) && !pendingCouponId.equals(lastCouponId)) {
                lastCouponId = pendingCouponId;
                orderModel = null;
                payParams.setCouponId(lastCouponId);
                trackCouponUse();
                addOrder();
            } else if (orderModel == null) {
                addOrder();
            } else {
                try {
                    startPayment(channels.get(selectedIndex));
                } catch (Exception e) {
                }
            }
        } else {
            if (!TextUtils.isEmpty(pendingCouponId) && !pendingCouponId.equals(lastCouponId)) {
                trackCouponUse();
                PayLoadingDialog payLoadingDialog = new PayLoadingDialog(getActivity());
                payLoadingDialog.show();
                PayApi.fetchAdjustPrice(getActivity(), TAG, orderModel.getOrderId(), couponCode, new PayCheckCallback(this, payLoadingDialog));
            } else {
                try {
                    startPayment(channels.get(selectedIndex));
                } catch (Exception e) {
                }
            }

        }
    }

    final float getAmount() {
        return hasOrderId() ? orderModel.getAmount() : pointModel.getAmount();
    }

    /**
     * Builds the prefix followed by the currency symbol and the formatted price in the pay colour,
     * bold and 1.5 times larger, struck through when strike is true. For example, "CNY" and 99.9
     * give "¥99.9".
     */
    private Spanny buildPriceSpanny(String pricePrefix, String currency, DecimalFormat decimalFormat, float priceValue, boolean strike) {
        Spanny spanny = new Spanny(pricePrefix);
        String priceText = getCurrencySymbol(currency) + decimalFormat.format(priceValue);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(getResources().getColor(R.color.pay_common_color2));
        StyleSpan sizeStyleSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan boldStyleSpan = new RelativeSizeSpan(1.5f);
        StrikethroughSpan strikeSpan = new StrikethroughSpan();
        if (strike) {
            spanny.append(priceText, spanColor, sizeStyleSpan, boldStyleSpan, strikeSpan);
        } else {
            spanny.append(priceText, spanColor, sizeStyleSpan, boldStyleSpan);
        }
        return spanny;
    }

    /**
     * Requests a charge for the current order on the given channel, so orderModel must be set.
     * PayPlatformCallback gets the channel and the loading dialog it has to close.
     */
    void startPayment(PayChannelModel payChannelModel) {
        PayLoadingDialog payLoadingDialog = new PayLoadingDialog(getActivity());
        payLoadingDialog.show();
        PayApi.fetchCharge(getActivity(), TAG, orderModel.getOrderId(), payChannelModel.getId(), payParams.getAppId(), new PayPlatformCallback(this, payChannelModel, payLoadingDialog));
    }

    /**
     * checkOrderPaid only warns here and does not stop the rendering. Orders show their subject
     * and their original or custom amount, never struck through. Points prefer the subject from
     * the params over the point name. A custom amount takes priority, then a price adjustment
     * (original price struck through plus the discount block), and otherwise the plain price with
     * an optional 15-minute countdown.
     */
    void refreshPriceInfo(Object sourceModel) {
        checkOrderPaid();
        String pricePrefix = getString(R.string.pay_info_price);
        if (sourceModel instanceof PayOrderModel) {
            PayOrderModel orderInfo = (PayOrderModel) sourceModel;
            nameView.setText(orderInfo.getSubject());
            float originalAmount = getOriginalAmount();
            if (isCustomAmount()) {
                originalAmount = payParams.getCustomAmount().floatValue();
            }
            priceView.setText(buildPriceSpanny(pricePrefix, getCurrency(), decimalFormat, originalAmount, false));
        } else if (sourceModel instanceof PayPointModel) {
            PayPointModel pointInfo = (PayPointModel) sourceModel;
            nameView.setText(TextUtils.isEmpty(payParams.getSubject()) ? pointInfo.getName() : payParams.getSubject());
            if (isCustomAmount()) {
                priceView.setText(buildPriceSpanny(pricePrefix, getCurrency(), decimalFormat, payParams.getCustomAmount(), false));
            } else if (pointInfo.isPriceAdjustment()) {
                priceView.setText(buildPriceSpanny(pricePrefix, getCurrency(), decimalFormat, getOriginalAmount(), true));
                showDiscount(decimalFormat, getCurrency(), getOriginalAmount(), getAmount(), getPriceAdjustment());
            } else {
                priceView.setText(buildPriceSpanny(pricePrefix, getCurrency(), decimalFormat, getOriginalAmount(), false));
                if (payParams.isDefCountdown()) {
                    startCountdown();
                }
            }
        }
    }

    /**
     * Shows the discount block. The adjustment string is an end time parsed with the given
     * pattern. A running timer is reused and only given a new tick, so its own duration is
     * unchanged. The discount is original minus amount, for example 99 and 69 give "-30". That
     * formatted value is kept in discountAmount for tracking.
     */
    void showDiscount(DecimalFormat decimalFormat, String currency, float originalAmount, float amount, String priceAdjustment) {
        discountLayout.setVisibility(View.VISIBLE);
        String discountStr;
        if (!TextUtils.isEmpty(priceAdjustment)) {
            long discountEndTime = PayClient.parseTime("yyyy-MM-dd HH:mm:ss", priceAdjustment);
            long hourCount = PayClient.hoursUntil(discountEndTime);
            // The countdown is only shown when the discount ends within a week
            if (hourCount < 24 * 7) {
                timeLayout.setVisibility(View.VISIBLE);
                long currentTimeMillis = System.currentTimeMillis();
                if (countDownTimer == null) {
                    countDownTimer = new PayCountdownTimer(this, discountEndTime - currentTimeMillis, 1000);
                    countDownTimer.start();
                } else {
                    // Calling onTick directly refreshes the shown remaining time without
                    // restarting the timer.
                    countDownTimer.onTick(discountEndTime - currentTimeMillis);
                }
            } else {
                timeLayout.setVisibility(View.GONE);
            }
        } else {
            timeLayout.setVisibility(View.GONE);
        }
        discountStr = getString(R.string.pay_info_discount);
        Spanny spanny = new Spanny(discountStr);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(0xff111111);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        RelativeSizeSpan sizeStyleSpan = new RelativeSizeSpan(1.2f);
        // Computed in float before widening, so the shown difference carries float rounding.
        double discountPrice = originalAmount - amount;
        spanny.append("-" + decimalFormat.format(discountPrice), spanColor, boldStyleSpan, sizeStyleSpan);
        discountView.setText(spanny);
        String sureAmountStr = getString(R.string.pay_info__final_price);
        finalPriceView.setText(buildPriceSpanny(sureAmountStr, currency, decimalFormat, amount, false));
        discountAmount = decimalFormat.format(discountPrice);
    }

    /**
     * Mutates the given list. wechat_app is removed when either the WeChat SDK class cannot be
     * loaded or WeChat is not installed. wechat_h5 is removed only when WeChat is not installed.
     * The header is added before setAdapter, which older ListView versions require, and each call
     * adds another header.
     */
    void initChannels(List<PayChannelModel> list) {
        boolean hasWxSDk;
        try {
            // Probes for the WeChat SDK at runtime by loading one of its classes, so the module
            // works without that dependency.
            Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI");
            hasWxSDk = true;
        } catch (Exception e) {
            hasWxSDk = false;
        }

        boolean isWxInstalled = PayClient.isWeChatInstalled(getActivity());
        ListIterator<PayChannelModel> iterator = list.listIterator();
        while (iterator.hasNext()) {
            PayChannelModel next = iterator.next();
            if ("wechat_app".equals(next.getMark())) {
                if (!hasWxSDk || !isWxInstalled) {
                    iterator.remove();
                }
            }
            if ("wechat_h5".equals(next.getMark())) {
                if (!isWxInstalled) {
                    iterator.remove();
                }
            }
        }
        channels = list;
        adapter = new PayListAdapter(getActivity(), channels);
        View listViewFooter = LayoutInflater.from(getActivity()).inflate(R.layout.pay_list_item_header, listView, false);
        listView.addHeaderView(listViewFooter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        adapter.setPosSelectCallback(new PosSelectListener(this));
    }

    void showListState(int state) {
        LoadStateView.switchState(listView, listWaitView, state, new RefreshClickListener(this));
    }

    void trackAddOrder(boolean success) {
        String value = success ? "添加订单成功" : "添加订单失败";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", value);
        PayTracker.trackPayModule("V3_Pay_AddOrder", value);
    }

    /**
     * An empty or missing code, CNY and JPY map to "¥". Every other code, for example "USD" or
     * "EUR", maps to "$".
     */
    private String getCurrencySymbol(String currency) {
        String currencySymbol = "$";
        if (TextUtils.isEmpty(currency) || "CNY".equals(currency) || "JPY".equals(currency)) {
            currencySymbol = "¥";
        }
        return currencySymbol;
    }

    /**
     * The outcome goes in the pay_status extra together with the order as JSON, while the activity
     * result is always RESULT_OK.
     */
    private void finishActivity(int code) {
        Intent intent = new Intent();
        intent.putExtra("pay_order_data", GsonHelper.toJson(orderModel));
        intent.putExtra("pay_status", code);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Needs orderModel, channels and a valid selectedIndex. Every caller here runs after a payment
     * was started.
     */
    void trackPayResult(boolean result) {
        PayTracker.trackPayEventWithFlag(orderModel.getOrderId(), orderModel.getSubject(), String.valueOf(orderModel.getAmount()), channels.get(selectedIndex).getMark(), result, orderModel.getPayModule().getTitle(), coupon, discountAmount);
    }

    /**
     * 反馈
     *
     * @param fromBottomClick 是否点击底部文字，如果不是，那么就是点击弹框跳转
     */
    void trackFeed(boolean fromBottomClick) {
        String value = fromBottomClick ? "底部文字点击" : "弹框点击";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Feed", value);
        PayTracker.trackPayModule("V3_Pay_Feed", value);
    }

    final void showInfoState(int state) {
        LoadStateView.switchState(payInfoView, waitView, state, new PayButtonClickListener(this));
    }

    /**
     * Sends payParams, including any coupon id set by pay(). PayResultCallback receives the dialog
     * it must dismiss.
     */
    private void addOrder() {
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", "添加订单");
        PayTracker.trackPayModule("V3_Pay_AddOrder", "添加订单");

        PayLoadingDialog payLoadingDialog = new PayLoadingDialog(getActivity());
        payLoadingDialog.show();
        PayApi.createOrderWithInstallation(getActivity(), TAG, payParams, new PayResultCallback(this, payLoadingDialog));
    }

    /**
     * Returns false while no order exists yet.
     */
    private boolean checkOrderPaid() {
        boolean isPaid = orderModel != null && orderModel.isPay();
        if (isPaid) {
            PayToast.showToast(getActivity(), "此订单已经支付过了，请确认");
        }
        return isPaid;
    }

    /**
     * Built once and reused. The early return keeps a second tap from stacking another copy.
     */
    private void showCancelDialog() {
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }
        if (cancelDialog == null) {
            PayConfirmDialog dialog = new PayConfirmDialog(getActivity());
            dialog.setContentText(R.string.pay_cancel_tip);
            dialog.setSureClickListener(new DialogCloseListener(this));
            dialog.setCancelClickListener(new DialogDismissListener(this));
            cancelDialog = dialog;
        }
        cancelDialog.show();
    }

    /**
     * Requires orderModel, so it is only reached after an order was created or loaded.
     */
    private void queryOrder() {
        PayLoadingDialog payLoadingDialog = new PayLoadingDialog(getActivity());
        payLoadingDialog.show();
        PayApi.loadOrder(getActivity(), TAG, handler, orderModel.getOrderId(), 0, new PayStatusCallback(this, payLoadingDialog));
    }

    /**
     * A non-empty lingji user id replaces the plain user id for the coupon lookup.
     */
    final void loadCoupons() {
        String userId = payParams.getUserId();
        if (!TextUtils.isEmpty(payParams.getLingjiUserId())) {
            userId = payParams.getLingjiUserId();
        }
        PayApi.loadCoupons(getActivity(), TAG, userId, payParams.getCouponAppId(), payParams.getCouponRule(), payParams.getCouponExtend(), payParams.getCouponExtend2(), new CouponListCallback(this));
    }

    private void trackCoupon() {
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Coupon", "点击去优惠券");
        PayTracker.trackPayModule("V3_Pay_Coupon", "点击去优惠券");
    }

    final void trackOrder() {
        PayTracker.trackPayEvent(orderModel.getOrderId(), orderModel.getSubject(), String.valueOf(orderModel.getAmount()), orderModel.getPayModule().getTitle(), coupon, discountAmount);
    }

    /**
     * Sends "mark_name" of the selected channel, skipping the call when channels are not loaded or
     * the entry is null.
     */
    private void trackPayWay() {
        if (channels != null && channels.size() > 0) {
            PayChannelModel payChannelModel = channels.get(selectedIndex);
            if (payChannelModel == null) {
                return;
            }
            String value = payChannelModel.getMark() + "_" + payChannelModel.getName();
            UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Way", value);
            PayTracker.trackPayModule("V3_Pay_Way", value);
        }
    }

    /**
     * couponName is only set alongside pendingCouponId in onActivityResult, and this runs only
     * when pendingCouponId is non-empty.
     */
    private void trackCouponUse() {
        String value = "使用" + couponName + "下单";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Coupon", value);
        PayTracker.trackPayModule("V3_Pay_Coupon", value);
    }

    private void trackVipIntro() {
        UmengUtils.trackEventWithValue(getActivity(), "V3_Vip_Img", "点击去Vip介绍页");
        PayTracker.trackPayModule("V3_Vip_Img", "点击去Vip介绍页");
    }

    /**
     * Null for orders and for points without an adjustment. Otherwise it is the end-time string
     * that showDiscount parses.
     */
    final String getPriceAdjustment() {
        return hasOrderId() ? null : (pointModel.isPriceAdjustment() ? pointModel.getPriceAdjustmentE() : null);
    }

    final String getCurrency() {
        return hasOrderId() ? orderModel.getCurrency() : pointModel.getCurrency();
    }

    // 是否为自定义金额
    final boolean isCustomAmount() {
        // Null means false, and any other value, for example 9.9, means true. With 0.01 outside
        // debug builds it returns false, so the loaded price is shown instead.
        if (payParams.getCustomAmount() != null) {
            // A custom amount of 0.01 is only accepted in debug builds
            if (payParams.getCustomAmount().floatValue() == 0.01f && DebugConfig.isDebug) {
                return true;
            } else if (payParams.getCustomAmount().floatValue() != 0.01f) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout stays visible for the timer while the discount and final price lines are hidden.
     * It counts down 15 minutes (900000 ms) in one-second ticks.
     */
    private void startCountdown() {
        discountLayout.setVisibility(View.VISIBLE);
        discountView.setVisibility(View.GONE);
        finalPriceView.setVisibility(View.GONE);
        countDownTimer = new MinuteCountdownTimer(this, (15 * 60000), 1000);
        countDownTimer.start();
    }

    /**
     * Built once and reused. An open cancel prompt is dismissed first, so it is not left
     * underneath the failure prompt.
     */
    final void showFailDialog() {
        if (failDialog != null && failDialog.isShowing()) {
            return;
        }
        if (failDialog == null) {
            PayConfirmDialog dialog = new PayConfirmDialog(getActivity());
            dialog.setContentText(R.string.pay_fail_tip);
            dialog.setSureClickListener(new RetryPayListener(this));
            dialog.setCancelClickListener(new DialogCancelListener(this));
            failDialog = dialog;
        }
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        failDialog.show();
    }

    /**
     * ignoreRestart is set before handing off, so coming back does not re-query the order.
     */
    final void handleFeedBack() {
        ignoreRestart = true;
        IPayEventHandle eventHandler = PayClient.getEventHandler();
        if (eventHandler != null) {
            eventHandler.onHandleFeedBack(getActivity());
        }
    }

    private void loadPayConfig() {
        PayApi.fetchPages(getActivity(), TAG, new BannerImageCallback(this));
    }

    /**
     * needCoupon is true only when coupons are enabled and both the user id and the coupon app id
     * are non-empty. The info area is switched to state 1 before the request.
     */
    final void loadPayInfo() {
        showInfoState(1);
        boolean needCoupon = payParams.isUseCoupon() && !TextUtils.isEmpty(payParams.getUserId()) && !TextUtils.isEmpty(payParams.getCouponAppId());
        if (hasOrderId()) {
            PayApi.fetchOrderDetail(getActivity(), TAG, payParams.getOrderId(), new PayOrderStatusCallback(this, needCoupon));
        } else {
            PayApi.loadPayPoints(getActivity(), TAG, payParams, new PayPointCallback(this, needCoupon));
        }
    }

    final void loadPayList() {
        showListState(1);
        PayApi.loadChannels(getActivity(), TAG, payParams.getAppId(), new ChannelListCallback(this));
    }

    /**
     * Any non-null custom amount overrides the loaded price. Price and currency symbol are written
     * into the fragment's own arguments bundle, which is then forwarded as extras. Request code
     * 785 is the one onActivityResult matches.
     */
    private void openCoupon() {
        ignoreRestart = true;
        float amount = getAmount();
        if (payParams.getCustomAmount() != null) {
            amount = payParams.getCustomAmount().floatValue();
        }
        Intent intent = new Intent(getActivity(), PayCouponActivity.class);
        arguments.putFloat("KEY_PRICE", amount);
        arguments.putString("KEY_CURRENCY", getCurrencySymbol(getCurrency()));
        intent.putExtras(arguments);
        getActivity().startActivityForResult(intent, 785);
    }

    /**
     * Reacts only to an OK result for request 785 that has data. When KEY_PRICE is missing, the
     * current amount is used. The coupon is only recorded as pending, and pay() applies it on the
     * next confirm. For example, original 99 and a returned price of 79 show "-20".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 785 && resultCode == Activity.RESULT_OK && data != null) {
            String couponId = data.getStringExtra("KEY_COUPON_ID");
            String couponSn = data.getStringExtra("KEY_COUPON_CODE");
            String couponTitle = data.getStringExtra("KEY_COUPON_TITLE");
            float amount = data.getFloatExtra("KEY_PRICE", (!TextUtils.isEmpty(payParams.getOrderId()) ? orderModel.getAmount() : pointModel.getAmount()));

            couponTextView.setText("已选择：" + couponTitle);
            pendingCouponId = couponId;
            couponName = couponTitle;
            couponCode = couponSn;

            float originalAmount = getOriginalAmount();
            if (isCustomAmount()) {
                originalAmount = payParams.getCustomAmount().floatValue();
            }
            showDiscount(decimalFormat, getCurrency(), originalAmount, amount, getPriceAdjustment());

            String json = data.getStringExtra("KEY_MODEL");
            // The parsed coupon model is what trackOrder and trackPayResult report.
            coupon = GsonHelper.fromJson(json, CouponModel.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked first, then only the four known views trigger an action.
        ClickTracker.trackClick(v);
        if (v == confirmButton) {
            trackPayWay();
            pay();
        } else if (v == feedLayout) {
            trackFeed(true);
            handleFeedBack();
        } else if (v == couponLayout) {
            trackCoupon();
            openCoupon();
        } else if (v == vipImage) {
            trackVipIntro();
            handleVipClick();
        }
    }

    /**
     * Everything else depends on payParams, so missing params finish the activity. The return then
     * leaves payManager and handler unset.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
        payParams = (PayParams) arguments.getSerializable("com_velviria_pay_intent_params");

        if (payParams == null) {
            getActivity().finish();
            return;
        }
        payManager = new PayClient();
        PayTracker.trackPayPageEnd();
        handler = new Handler();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pay_main_fragment, container, false);
    }

    /**
     * Cancelling by tag stops pending responses from reaching this fragment after it is gone. The
     * WeChat callback is cleared and any countdown is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        payManager.clearWxCallback();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        PayTracker.trackPayPageStart();
    }


    /**
     * Ignored once the activity is no longer usable.
     */
    @Override
    public void onPayCancel() {
        if (PayClient.isContextInvalid(getActivity()))
            return;
        trackPayResult(false);
        showCancelDialog();
    }

    /**
     * Without a caller order id, the order was created here, so its server status is queried and
     * PayStatusCallback takes over. With one, the failure is recorded and the retry prompt is
     * shown.
     */
    @Override
    public void onPayFailture() {
        if (PayClient.isContextInvalid(getActivity()))
            return;
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrder();
        } else {
            trackPayResult(false);
            showFailDialog();
        }
    }

    /**
     * Same split as failure: orders created here are confirmed by a query, while a caller-supplied
     * order finishes at once with status 2.
     */
    @Override
    public void onPaySuccess() {
        if (PayClient.isContextInvalid(getActivity()))
            return;
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrder();
        } else {
            trackPayResult(true);
            finishPay();
        }
    }

    final void finishPay() {
        finishActivity(2);
    }

    /**
     * The first restart after one of this fragment's own hand-offs only clears the flag. Any other
     * restart marks the order for re-query.
     */
    public void onRestart() {
        if (ignoreRestart) {
            ignoreRestart = false;
            return;
        }
        needRefresh = true;
    }

    /**
     * Consumes the refresh flag once and queries only when an order exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            if (orderModel != null) {
                queryOrder();
            }
        }
    }

    /**
     * All views are bound before the loads start, because their callbacks write into these views.
     * The discount and coupon areas stay hidden until data arrives. The VIP image is loaded from a
     * cached online value only when that value is non-empty.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        waitView = (LoadStateView) view.findViewById(R.id.pay_info_wait);
        payInfoView = view.findViewById(R.id.pay_info);
        discountLayout = view.findViewById(R.id.pay_discount_lay);
        timeLayout = view.findViewById(R.id.pay_time_lay);
        discountLayout.setVisibility(View.GONE);
        timeCountView = (TextView) view.findViewById(R.id.pay_time_count);
        priceView = (TextView) view.findViewById(R.id.pay_info_price);
        nameView = (TextView) view.findViewById(R.id.pay_info_name);
        discountView = (TextView) view.findViewById(R.id.pay_price_discount);
        finalPriceView = (TextView) view.findViewById(R.id.pay_price_final);

        listWaitView = (LoadStateView) view.findViewById(R.id.pay_list_wait);
        // The list's loading view is re-inflated before showListState first switches it.
        listWaitView.reinflateLayout();
        listView = (ListView) view.findViewById(R.id.pay_list_view);

        confirmButton = (Button) view.findViewById(R.id.pay_confirm_btn);
        confirmButton.setOnClickListener(this);
        vipImage = (ImageView) view.findViewById(R.id.pay_vip_img);
        String url = OnlineData.getInstance().getCachedValue(getActivity(), "mmc_pay_vip_url", "");
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHolder.getInstance().displayImage(getActivity(), url, vipImage, R.drawable.pay_vip_img);
        }
        vipImage.setOnClickListener(this);
        introducerImage = (ImageView) view.findViewById(R.id.pay_introducer_img);
        feedLayout = view.findViewById(R.id.pay_feed_layout);
        feedLayout.setOnClickListener(this);

        couponLayout = view.findViewById(R.id.pay_coupon_lay);
        couponTextView = (TextView) view.findViewById(R.id.pay_coupon_text);
        couponLayout.setOnClickListener(this);
        couponLayout.setVisibility(View.GONE);

        loadPayInfo();
        loadPayList();
        loadPayConfig();
        updateVipVisibility();
    }

}
