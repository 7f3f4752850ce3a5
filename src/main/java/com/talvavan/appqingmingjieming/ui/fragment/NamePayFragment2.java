/*
 * Shows one pay point's introduction image, its pay channels and a pay button, and runs the order
 * and payment flow for it. Arguments supply the image, pay point id, service code and an
 * already-paid flag. initData watches the user case, builds pay parameters from it, and requests
 * both the pay point info and the channel list under one request tag. A pay action creates an
 * order first, then fetches a charge for the selected channel. The pay client reports back through
 * the InnerPayCallback methods, which track the result and either notify the hosting IPay activity
 * or show the fail or cancel dialog.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.appqingmingjieming.view.CanDragLayout;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.pay.IPayEventHandle;
import com.talvavan.pay.InnerPayCallback;
import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.PayClient;
import com.talvavan.pay.PayConfirmDialog;
import com.talvavan.pay.PayLoadingDialog;
import com.talvavan.pay.PayToast;
import com.talvavan.pay.PayTracker;
import com.talvavan.pay.R;
import com.talvavan.pay.model.PayChannelModel;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.PayParams;
import com.talvavan.pay.model.PayPointModel;
import com.talvavan.pay.net.GsonHelper;
import com.talvavan.pay.net.PayApi;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.List;
import java.util.ListIterator;

import mmc.image.ImageLoaderHolder;

import oms.mmc.tools.OnlineData;
import oms.mmc.tools.UmengUtils;
import oms.mmc.util.JsonUtils;

import android.arch.lifecycle.ViewModelProviders;

public class NamePayFragment2 extends BaseFragment implements InnerPayCallback {
    /**
     * Request tag passed to every PayApi call here, so onDestroy can cancel them all at once with
     * OkGo's cancelTag.
     */
    private final static String TAG = "nb";

    private String introImage;
    ImageView payInfoImage;
    private LoadStateView payInfoWait;
    private RecyclerView payListView;
    private LoadStateView payListWait;
    private String payPointId;
    private String payService;
    private boolean showFloat;
    private NamePayWayRcyAdapter payWayAdapter;
    private Button payButton;
    PayClient payManager;
    private PayParams payParams;
    PayPointModel payPoint;
    /**
     * Null until an order is created or loaded; doPay uses it to choose between creating an order
     * and paying an existing one.
     */
    PayOrderModel payOrder;
    private List<PayChannelModel> payChannels;
    /**
     * Position in payChannels of the chosen channel. It starts at 0 and is read by doPay and
     * trackPayResult.
     */
    int selectedChannelIndex = 0;
    PayConfirmDialog failDialog;
    PayConfirmDialog cancelDialog;
    /**
     * When true, the next onResume clears it and, if an order exists, loads that order's status
     * again.
     */
    boolean pendingQuery = false;
    /**
     * Created in onCreate and passed only to the order status load in recreateOrder.
     */
    private Handler handler;
    private NameV3PayHelper v3PayHelper;
    private CanDragLayout dragLayout;

    /**
     * Packs the tab's image, pay id and code, plus the paid flag, into arguments that
     * readArguments reads back in onCreate.
     */
    public static NamePayFragment2 newInstance(ApiPayTab.DataBean tabBean, boolean isPay) {
        NamePayFragment2 fragment = new NamePayFragment2();
        Bundle args = new Bundle();
        args.putString("payIntroductionImage", tabBean.getTab_image());
        args.putString("payPointId", tabBean.getPay_id());
        args.putString("payService", tabBean.getCode());
        args.putBoolean("isPay", isPay);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity seen as IPay; set in onAttach and cleared in onDetach.
     */
    IPay payCallback;

    NameUserCaseViewModel viewModel;

    private boolean isPay = false;

    @Override
    protected int getLayoutId() {
        return com.talvavan.appqingmingjieming.R.layout.name_fragment_pay_tianjiang;
    }

    @Override
    protected void initView() {
        payInfoWait = (LoadStateView) findView(com.talvavan.appqingmingjieming.R.id.pay_info_wait);
        payInfoImage = (ImageView) findView(com.talvavan.appqingmingjieming.R.id.pay_info);
        payListView = (RecyclerView) findView(com.talvavan.appqingmingjieming.R.id.pay_list_info);
        payListWait = (LoadStateView) findView(com.talvavan.appqingmingjieming.R.id.pay_list_wait);
        payListWait.reinflateLayout();
        payButton = (Button) findView(com.talvavan.appqingmingjieming.R.id.btn_pay_tianjiang);
        dragLayout = (CanDragLayout) findView(com.talvavan.appqingmingjieming.R.id.name_xuanfu_layout);

        if (showFloat) {
            dragLayout.setVisibility(View.VISIBLE);
        } else {
            dragLayout.setVisibility(View.GONE);
        }

        dragLayout.setOnDragLayoutClickListener(new PayFloatClickListener(this));

        payButton.setOnClickListener(new PayPackageClickListener2(this));

        // An already-paid tab hides both the pay button and the float layout; otherwise both are
        // shown.
        if (isPay) {
            payButton.setVisibility(View.GONE);
            dragLayout.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.VISIBLE);
            dragLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        observeUserCase();
        loadPayParams();
        ImageLoaderHolder.getInstance().loadImage(getActivity(), introImage, new BitmapLoadCallback(this));
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement IPay; any other context throws here, because notifyPaySuccess
        // reports to it.
        super.onAttach(context);
        if (context instanceof IPay) {
            payCallback = (IPay) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();

        JSONObject object = JsonUtils.parseObject(OnlineData.getInstance().getCachedValue(getActivity(), "name_tianjiangjiming_xuanfu", "{ \"isShow\": \"true\" }"));
        // The fallback holds isShow as the string "true", which optBoolean still reads as true; a
        // missing key gives false.
        showFloat = object.optBoolean("isShow");

        payManager = new PayClient();
        PayTracker.trackPayPageEnd();
        handler = new Handler();
        // Scoped to the activity, so this fragment shares the user case view model with other
        // fragments in the same activity.
        viewModel = ViewModelProviders.of(getActivity()).get(NameUserCaseViewModel.class);
        UmengUtils.trackEvent(getActivity(), "V105_name_tab4_close_show");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the query, so a later resume does not query again. Without an
        // order, nothing is queried.
        if (pendingQuery) {
            pendingQuery = false;
            if (payOrder != null) {
                recreateOrder();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request made with TAG and clears the pay client's WeChat callback.
        OkGo.getInstance().cancelTag(TAG);
        payManager.clearWxCallback();
        PayTracker.trackPayPageStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that notifyPaySuccess, which checks for null, skips the host once it is
        // detached.
        payCallback = null;
    }

    private void readArguments() {
        // Without arguments every field keeps its default: null strings and isPay false.
        if (getArguments() != null) {
            introImage = getArguments().getString("payIntroductionImage");
            payPointId = getArguments().getString("payPointId");
            payService = getArguments().getString("payService");
            isPay = getArguments().getBoolean("isPay");
        }
    }

    private void initPayHelper() {
        // A new helper, bound to this fragment through PayUnlockCallback2, is built on every
        // loadPayParams call.
        v3PayHelper = new NameV3PayHelper(getActivity(), new PayUnlockCallback2(this));
    }

    protected void loadPayParams() {
        // Does nothing until the view model holds a user case. The products list is serialized
        // into productString and then cleared, so the params carry products only as a string. A
        // null result from the helper stops both loads.
        if (viewModel != null && viewModel.getUserCase() != null) {
            initPayHelper();
            payParams = v3PayHelper.buildSinglePayParams(viewModel.getUserCase(), payPointId, payService);
            if (payParams != null) {
                String productString = GsonHelper.toJson(payParams.getProducts());
                payParams.setProductString(productString);
                payParams.setProducts(null);
                loadPayInfo();
                loadChannels();
            }
        }
    }


    final void loadPayInfo() {
        // Switches the info area to state 1 before the request; PayPointCallback2 receives the
        // result.
        if (payParams == null) return;
        showPayInfoState(1);
        PayApi.loadPayPoints(getActivity(),
                TAG,
                payParams, new PayPointCallback2(this));
    }

    final void loadChannels() {
        // payParams is read without a null check, so callers must build it first, as loadPayParams
        // does.
        showPayListState(1);
        PayApi.loadChannels(getActivity(), TAG, payParams.getAppId(), new PayChannelCallback2(this));
    }

    final void onFeedback() {
        // Feedback goes to the pay client's global event handler; when none is registered, the
        // call does nothing.
        IPayEventHandle eventHandle = PayClient.getEventHandler();
        if (eventHandle != null) {
            eventHandle.onHandleFeedBack(getActivity());
        }
    }

    void showPayInfoState(int state) {
        // Switches between the image and its load view, with a new PayClickListener attached on
        // each call.
        LoadStateView.switchState(payInfoImage, payInfoWait, state, new PayClickListener(this));
    }

    void showPayListState(int state) {
        LoadStateView.switchState(payListView, payListWait, state, new ConfirmClickListener(this));
    }

    final void doPay() {
        // Payment needs an order or a pay point, plus at least one channel; otherwise it returns
        // silently. For example, with a pay point loaded and payOrder null, the first call creates
        // an order. Once payOrder is set, a later call fetches a charge for the channel at
        // selectedChannelIndex.
        boolean canPay = (payOrder != null || payPoint != null)
                && payChannels != null
                && payChannels.size() > 0;
        if (!canPay) return;
        if (checkAlreadyPaid()) {
            return;
        }

        if (payOrder == null) {
            createOrder();
        } else {
            try {
                PayChannelModel channel = payChannels.get(selectedChannelIndex);
                startChannelPay(channel);
            } catch (Exception e) {
            }
        }
    }

    void showPayChannels(List<PayChannelModel> channels) {
        // 兼容app中未内置微信sdk的处理 - start
        boolean container = false;
        // Checks whether the WeChat SDK class can be loaded; if loading fails, container stays
        // false.
        try {
            Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
            container = true;
        } catch (Exception e) {
        }
        boolean installed = PayClient.isWeChatInstalled(getActivity());
        ListIterator<PayChannelModel> iterator = channels.listIterator();
        // The app channel needs both the SDK and an installed WeChat, while H5 needs only the
        // installed app. For example, with the SDK present but WeChat missing, both channels are
        // removed from the list.
        while (iterator.hasNext()) {
            PayChannelModel model = iterator.next();
            if ("wechat_app".equals(model.getMark()) && (!container || !installed)) {
                iterator.remove();
            }
            if ("wechat_h5".equals(model.getMark()) && !installed) {
                iterator.remove();
            }
        }
        // 兼容app中未内置微信sdk的处理 - end
        payChannels = channels;
        payListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        payWayAdapter = new NamePayWayRcyAdapter(payChannels, new PayWaySelectListener2(this));
        payListView.setAdapter(payWayAdapter);

    }

    final void trackOrderStart() {
        // Requires payOrder and payParams, since it reads the order's id, subject and amount and
        // the params' module.
        PayTracker.trackPayEvent(payOrder.getOrderId(), payOrder.getSubject(), String.valueOf(payOrder.getAmount()), payParams.getModule(), null, null);
    }

    private void startChannelPay(PayChannelModel paymentModel) {
        // The loading dialog is passed, together with the channel, to PayRequestCallBack.
        PayLoadingDialog dialog = new PayLoadingDialog(getActivity());
        dialog.show();
        PayApi.fetchCharge(getActivity(),
                TAG,
                payOrder.getOrderId(),
                paymentModel.getId(),
                payParams.getAppId(), new PayRequestCallBack(this, paymentModel, dialog));
    }


    private void createOrder() {
        // Logs the order request to three trackers, then creates the order with a loading dialog
        // handed to OrderCreateCallBack.
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", "添加订单");
        MobclickAgent.onEvent(getActivity(), "起名订单下单请求数");

        PayTracker.trackPayModule("V3_Pay_AddOrder", "添加订单");
        PayLoadingDialog dialog = new PayLoadingDialog(getActivity());
        dialog.show();
        PayApi.createOrderWithInstallation(getActivity(),
                TAG,
                payParams, new OrderCreateCallBack(this, dialog));
    }

    private boolean checkAlreadyPaid() {
        // True only for an existing order already marked as paid; the toast tells the user why
        // doPay stops.
        if (payOrder != null && payOrder.isPay()) {
            PayToast.showToast(getActivity(), "此订单已经支付过了，请确认");
            return true;
        }
        return false;
    }

    final void showPayFailDialog() {
        // A visible fail dialog is left as it is. The dialog is built once and reused. An open
        // cancel dialog is closed first, so only the fail dialog shows.
        if (failDialog != null && failDialog.isShowing()) {
            return;
        }
        if (failDialog == null) {
            failDialog = new PayConfirmDialog(getActivity());
            failDialog.setContentText(R.string.pay_fail_tip);
            failDialog.setSureClickListener(new ReloadDismissListener(this));
            failDialog.setCancelClickListener(new DialogCloseListener(this));
        }
        if (cancelDialog != null && cancelDialog.isShowing()) {
            cancelDialog.dismiss();
        }
        failDialog.show();
    }

    private void showCancelDialog() {
        // Built once and reused. Unlike the fail dialog, it does not close any other dialog before
        // showing.
        if (cancelDialog != null && cancelDialog.isShowing()) {
            return;
        }
        if (cancelDialog == null) {
            cancelDialog = new PayConfirmDialog(getActivity());
            cancelDialog.setContentText(R.string.pay_cancel_tip);
            cancelDialog.setSureClickListener(new DismissClickListener(this));
            cancelDialog.setCancelClickListener(new DialogDismissListener(this));
        }
        cancelDialog.show();
    }

    private void recreateOrder() {
        // Creates no order: it loads the existing order by payOrder's id through PayApi.loadOrder,
        // passing the handler and 0. OrderStatusCallback handles the result, so payOrder must be
        // set.
        PayLoadingDialog dialog = new PayLoadingDialog(getActivity());
        dialog.show();
        PayApi.loadOrder(getActivity(),
                TAG,
                handler,
                payOrder.getOrderId(), 0, new OrderStatusCallback(this, dialog));
    }

    @Override
    public void onPaySuccess() {
        // Ignored once the activity is invalid. Without an order id in payParams, the order is
        // loaded again by payOrder's id. With one, success is tracked and the host is notified
        // directly.
        if (PayClient.isContextInvalid(getActivity())) return;
        MobclickAgent.onEvent(getActivity(), "付费请求成功数");
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            recreateOrder();
        } else {
            trackPayResult(true);
            notifyPaySuccess();
        }
    }

    void trackPayResult(boolean success) {
        // Reads the selected channel and the current order, so both payChannels and payOrder must
        // be set.
        String channelMark = payChannels.get(selectedChannelIndex).getMark();
        PayTracker.trackPayEventWithFlag(payOrder.getOrderId(), payOrder.getSubject(), String.valueOf(payOrder.getAmount()),
                channelMark, success, payParams.getModule(), null, null);
    }

    final void notifyPaySuccess() {
        // The host is told which service was paid through the payService code. The analytics
        // events are logged even when there is no host.
        if (payCallback != null) {
            payCallback.paySuccessByCode(payService);
        }
        UmengUtils.trackEvent(getActivity(), "V105_pay3_success");
        UmengUtils.trackEventWithValue(getActivity(), "V105_all_pay_sucess", "推荐吉名");
    }

    @Override
    public void onPayFailture() {
        if (PayClient.isContextInvalid(getActivity())) return;
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            recreateOrder();
        } else {
            trackPayResult(false);
            showPayFailDialog();
        }
    }

    @Override
    public void onPayCancel() {
        // Always tracked as a failure and answered with the cancel dialog, with no order reload.
        if (PayClient.isContextInvalid(getActivity())) return;
        trackPayResult(false);
        showCancelDialog();
    }

    void trackAddOrderResult(boolean success) {
        // Sends the same status value to both trackers under V3_Pay_AddOrder.
        String status = success ? "添加订单成功" : "添加订单失败";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", status);
        PayTracker.trackPayModule("V3_Pay_AddOrder", status);
    }

    void trackFeedback(boolean clickTip) {
        // clickTip selects which of two source labels is logged to both trackers.
        String value = clickTip ? "底部文字点击" : "弹框点击";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Feed", value);
        PayTracker.trackPayModule("V3_Pay_Feed", value);
    }


    private void observeUserCase() {
        if (getActivity() != null) {
            // Observed with the fragment as lifecycle owner, so the observer follows the fragment
            // lifecycle, not the activity's.
            viewModel.getUserCaseLiveData().observe(this, new UserCaseObserver2(this));
        }
    }

}
