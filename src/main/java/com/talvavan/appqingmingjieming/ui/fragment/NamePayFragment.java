/*
 * Shows one pay option for a chosen name pack: an intro image, the pay point info and a list of
 * pay channels, and then drives order creation, payment and result checks. onCreate reads the
 * arguments written by newInstance. initData observes the shared view model and, once a user case
 * exists, builds pay params and starts the point and channel loads, whose callbacks get this
 * fragment. startPayment creates an order when none exists; otherwise it fetches a charge for the
 * selected channel. The pay library reports back through onPaySuccess, onPayCancel and
 * onPayFailture, and every request carries one tag so that onDestroy can cancel them together.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.lib.base.BaseFragmentSimple;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.UserCaseBean;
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

import java.util.List;
import java.util.ListIterator;

import mmc.image.ImageLoaderHolder;

import oms.mmc.tools.OnlineData;
import oms.mmc.tools.UmengUtils;
import oms.mmc.util.MMCUtil;

/**
 * The host activity must implement IPay; onAttach throws when it doesn't.
 */
public class NamePayFragment extends BaseFragmentSimple implements InnerPayCallback {

    // Tag for this screen's requests, used to cancel them on destroy
    private static final String TAG = "Wa";

    /**
     * Keys written by newInstance and read back by readArguments; the two must stay in step.
     */
    private static final String ARG_PARAM1 = "payIntroductionImage";
    private static final String ARG_PARAM2 = "payPointId";
    private static final String ARG_PARAM3 = "payService";
    private static final String IS_PAY = "isPay";
    private static final String PAY_NAME = "payName";

    private LoadStateView payInfoWait;
    ImageView payInfoImage;
    TextView expectedDateTip;
    private RecyclerView payListView;
    private LoadStateView payListWait;
    private Button packageButton;
    /**
     * Set from the host in onAttach and cleared in onDetach, so it is null once detached;
     * onPaySuccessHandle checks for that.
     */
    IPay payCallback;
    private Handler handler;
    PayClient payManager;
    private String introImage;
    private String payPointId;
    String payService;
    private List<PayChannelModel> payChannels;
    private NamePayWayRcyAdapter payWayAdapter;
    private UserCaseBean userCase;
    NameUserCaseViewModel viewModel;
    private String bottomButtonText;
    private boolean isPaid;
    private NameV3PayHelper v3PayHelper;
    private PayParams payParams;
    PayOrderModel orderModel;
    PayPointModel payPoint;
    /**
     * Position in payChannels of the selected channel. It starts at the first entry and is used
     * both to fetch the charge and to report the channel mark.
     */
    int currentChannelIndex = 0;
    PayConfirmDialog failDialog;
    private PayConfirmDialog pendingDialog;
    /**
     * Replaced in readArguments whenever arguments exist; Bundle.getString gives null there when
     * the key is absent.
     */
    private String payName = "解锁名字";
    /**
     * Set by onRestart and cleared by the next onResume, which re-queries the order once.
     */
    boolean restarted = false;

    /**
     * Packs the tab's image, pay point id, service code and name, plus the paid flag, into
     * arguments so they survive the fragment being re-created.
     */
    public static NamePayFragment newInstance(ApiPayTab.DataBean bean, boolean isPay) {
        NamePayFragment fragment = new NamePayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, bean.getTab_image());
        args.putString(ARG_PARAM2, bean.getPay_id());
        args.putString(ARG_PARAM3, bean.getCode());
        args.putBoolean(IS_PAY, isPay);
        args.putString(PAY_NAME, bean.getName());
        fragment.setArguments(args);
        return fragment;
    }

    final void checkNetworkState() {
        if (getActivity() != null && MMCUtil.isNetworkConnected(getActivity())) {
        }
    }

    /**
     * Returns early when the activity is gone, since the follow-up work needs it for dialogs and
     * events.
     */
    @Override public void onPaySuccess() {
        if (PayClient.isContextInvalid(getActivity())) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "付费请求成功数");
        // With no order id on the params, the outcome is settled by loading the order from the
        // server. Otherwise the success is reported and handled here directly.
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrder();
        } else {
            reportPayResult(true);
            onPaySuccessHandle();
        }
    }

    /**
     * A cancel is reported as an unsuccessful payment, but no dialog is shown.
     */
    @Override public void onPayCancel() {
        if (PayClient.isContextInvalid(getActivity())) {
            return;
        }
        reportPayResult(false);
        checkNetworkState();
    }

    @Override public void onPayFailture() {
        if (PayClient.isContextInvalid(getActivity())) {
            return;
        }
        // Same split as onPaySuccess: no order id means the order is queried, otherwise the
        // failure is reported and the fail dialog is shown.
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrder();
        } else {
            reportPayResult(false);
            showPayFailDialog();
        }
        checkNetworkState();
    }

    /**
     * Needs orderModel, payChannels and payParams all set, so it can only run once an order
     * exists; the channel mark comes from currentChannelIndex.
     */
    void reportPayResult(boolean success) {
        PayTracker.trackPayEventWithFlag(orderModel.getOrderId(), orderModel.getSubject(),
                String.valueOf(orderModel.getAmount()),
                payChannels.get(currentChannelIndex).getMark(), success,
                payParams.getModule(), null, null);
    }

    final void onPaySuccessHandle() {
        if (payCallback != null) {
            payCallback.paySuccessByCode(payService);
        }
        // payService is the tab code passed to newInstance; only that one service sends the extra
        // success events.
        if ("jingxuanjiming".equals(payService)) {
            UmengUtils.trackEvent(getActivity(), "V105_pay2_success");
            UmengUtils.trackEventWithValue(getActivity(),"V105_all_pay_sucess","精选吉名");
        }
    }

    @Override protected int getLayoutId() {
        return com.talvavan.appqingmingjieming.R.layout.name_fragment_pay;
    }

    /**
     * The package button is hidden when the arguments mark the option as paid; isPaid is already
     * read, because onCreate runs before the view is built.
     */
    @Override protected void initView() {
        payInfoWait = (LoadStateView) findView(com.talvavan.appqingmingjieming.R.id.pay_info_wait);
        payInfoImage = (ImageView) findView(com.talvavan.appqingmingjieming.R.id.pay_info);
        expectedDateTip = (TextView) findView(com.talvavan.appqingmingjieming.R.id.yuchanqi_tip);
        payListView = (RecyclerView) findView(com.talvavan.appqingmingjieming.R.id.pay_list_info);
        payListWait = (LoadStateView) findView(com.talvavan.appqingmingjieming.R.id.pay_list_wait);
        payListWait.reinflateLayout();
        packageButton = (Button) findView(com.talvavan.appqingmingjieming.R.id.btn_pay_package);
        packageButton.setOnClickListener(new PayPackageClickListener(this));
        packageButton.setVisibility(isPaid ? View.GONE : View.VISIBLE);
    }

    @Override protected void initData() {
        // Observing comes first so later user case changes are picked up; loadUserCase handles one
        // that is already present.
        observeViewModel();
        loadUserCase();

        // The intro image loads on its own path, whether or not pay params could be built.
        ImageLoaderHolder.getInstance().loadImage(getActivity(), introImage, new BitmapLoadHandler(this));
    }

    /**
     * Does nothing until the view model holds a user case. The pay helper is created first because
     * it builds the params; a null params result skips both loads and leaves the button text
     * unchanged.
     */
    protected void loadUserCase() {
        if (viewModel != null && viewModel.getUserCase() != null) {
            initPayHelper();
            userCase = viewModel.getUserCase();
            payParams = v3PayHelper.buildSinglePayParams(userCase, payPointId, payService);
            if( payParams !=null ){
                // The product list is sent as one JSON string, and the list itself is cleared so
                // that it isn't sent twice.
                payParams.setProductString(GsonHelper.toJson(payParams.getProducts()));
                payParams.setProducts(null);
                loadPayInfo();
                loadPayList();
                packageButton.setText(bottomButtonText);
            }

        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IPay) {
            payCallback = (IPay) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        readArguments();
        // Remotely configured button text, with a built-in default when no cached value exists.
        bottomButtonText = OnlineData.getInstance().getCachedValue(getActivity(),
                "qiming_pay_fragment_bottom_btn", "全部解锁600个名字，五折价￥88！");
        payManager = new PayClient();
        PayTracker.trackPayPageEnd();
        handler = new Handler();
        // Scoping the view model to the activity shares one user case with the activity's other
        // fragments.
        viewModel = ViewModelProviders.of(getActivity()).get(NameUserCaseViewModel.class);
        if ("jingxuanjiming".equals(payService)) {
            UmengUtils.trackEvent(getActivity(), "V105_name_tab2_close_show");
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Drops every pending request with this screen's tag, so no callback reaches a destroyed
        // fragment.
        OkGo.getInstance().cancelTag(TAG);
        payManager.clearWxCallback();
        PayTracker.trackPayPageStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        payCallback = null;
    }

    /**
     * Fragment has no onRestart of its own, so the resume re-query only happens when the host
     * calls this.
     */
    public void onRestart() {
        restarted = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (restarted) {
            restarted = false;
            // queryOrder reads the order's id, so it only runs once an order exists.
            if (orderModel != null) {
                queryOrder();
            }
        }
    }

    final void startPayment() {
        // Returns quietly unless there is an order or a pay point and at least one channel
        // survived filtering.
        if ((orderModel != null || payPoint != null) && payChannels != null
                && payChannels.size() > 0) {
        } else {
            return;
        }
        // An order already marked paid stops here with a toast.
        if (isOrderPaid()) return;
        // The first call creates the order; once one exists, the charge is fetched for the channel
        // at currentChannelIndex.
        if (orderModel == null) {
            createOrder();
        } else {
            try {
                payWithChannel(payChannels.get(currentChannelIndex));
            } catch (Exception e) {
            }
        }
    }

    void reportFeedClick(boolean isCtiForReport) {
        // The flag only picks the source label: true for the bottom text, false for the dialog.
        String source = isCtiForReport ? "底部文字点击" : "弹框点击";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Feed", source);
        PayTracker.trackPayModule("V3_Pay_Feed", source);
    }

    final void handleFeedBack() {
        // Feedback is handed to the pay library's global event handler, if one is set.
        IPayEventHandle handle = PayClient.getEventHandler();
        if (handle != null) {
            handle.onHandleFeedBack(getActivity());
        }
    }

    final void loadPayInfo() {
        if (payParams == null) return;
        showInfoState(1);
        // The callback gets this fragment so it can update the info area when the points arrive.
        PayApi.loadPayPoints(getActivity(), TAG, payParams, new PayPointCallback(this));
    }

    /**
     * Unlike loadPayInfo, there is no null check here, so payParams must already be built.
     */
    final void loadPayList() {
        showListState(1);
        PayApi.loadChannels(getActivity(), TAG, payParams.getAppId(), new PayChannelCallback(this));
    }

    private void readArguments() {
        if (getArguments() != null) {
            introImage = getArguments().getString(ARG_PARAM1);
            payPointId = getArguments().getString(ARG_PARAM2);
            payService = getArguments().getString(ARG_PARAM3);
            isPaid = getArguments().getBoolean(IS_PAY, false);
            payName = getArguments().getString(PAY_NAME);
        }
    }

    /**
     * The loading dialog and the chosen channel go to the charge callback together with this
     * fragment.
     */
    private void payWithChannel(PayChannelModel model) {
        PayLoadingDialog dialog = new PayLoadingDialog(getActivity());
        dialog.show();
        PayApi.fetchCharge(getActivity(), TAG, orderModel.getOrderId(), model.getId(),
                payParams.getAppId(), new PayRequestCallBack(this, model, dialog));
    }

    /**
     * Example: with the SDK present but the app not installed, both wechat_app and wechat_h5 are
     * removed; with the app installed but the SDK class missing, only wechat_app is removed.
     */
    void setupPayChannels(List<PayChannelModel> channels) {
        // WeChat channels are hidden when the SDK is missing or WeChat is not installed
        boolean sdkSupport = true;
        try {
            // Looking the class up by name tells whether the SDK is on the classpath without
            // linking against it.
            Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
        } catch (Exception e) {
            sdkSupport = false;
        }
        boolean installedWx = PayClient.isWeChatInstalled(getActivity());
        // The passed list is filtered in place through the iterator, which avoids
        // ConcurrentModificationException, and is then kept as payChannels.
        ListIterator<PayChannelModel> iterator = channels.listIterator();
        while (iterator.hasNext()) {
            PayChannelModel model = iterator.next();
            if ("wechat_app".equals(model.getMark()) && (!sdkSupport
                    || !installedWx)) {
                iterator.remove();
            }
            if ("wechat_h5".equals(model.getMark()) && !installedWx) {
                iterator.remove();
            }
        }
        payChannels = channels;
        payListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        payWayAdapter = new NamePayWayRcyAdapter(payChannels, new PayWaySelectListener(this));
        payListView.setAdapter(payWayAdapter);
    }

    private void createOrder() {
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", "添加订单");
        MobclickAgent.onEvent(getActivity(), "起名订单下单请求数");
        PayTracker.trackPayModule("V3_Pay_AddOrder", "添加订单");
        PayLoadingDialog loadingDialog = new PayLoadingDialog(getActivity());
        loadingDialog.show();
        // The loading dialog shown here is passed to the order callback with this fragment.
        OrderCreateCallBack callBack = new OrderCreateCallBack(this, loadingDialog);
        PayApi.createOrderWithInstallation(getActivity(), TAG, payParams, callBack);
    }

    void logAddOrderResult(boolean success) {
        String value = success ? "添加订单成功" : "添加订单失败";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", value);
        PayTracker.trackPayModule("V3_Pay_AddOrder", value);
    }

    private boolean isOrderPaid() {
        // A null order counts as not paid.
        if (orderModel != null && orderModel.isPay()) {
            PayToast.showToast(getActivity(), "此订单已经支付过了，请确认");
            return true;
        }
        return false;
    }

    /**
     * orderModel must be non-null, because its id is read for the query.
     */
    private void queryOrder() {
        PayLoadingDialog loadingDialog = new PayLoadingDialog(getActivity());
        loadingDialog.show();
        OrderPayStatusCallBack callBack = new OrderPayStatusCallBack(this, loadingDialog);
        PayApi.loadOrder(getActivity(), TAG, handler, orderModel.getOrderId(), 0, callBack);
    }

    final void reportOrderInfo() {
        PayTracker.trackPayEvent(orderModel.getOrderId(), orderModel.getSubject(),
                String.valueOf(orderModel.getAmount()),
                payParams.getModule(), null, null);
    }

    private void showPayFailDialog() {
        // One fail dialog is built on first use and reused; if it is already showing, nothing
        // happens.
        if (failDialog != null && failDialog.isShowing()) {
            return;
        }
        if (failDialog == null) {
            failDialog = new PayConfirmDialog(getActivity());
            failDialog.setContentText(R.string.pay_fail_tip);
            failDialog.setSureClickListener(new PayDialogCancelListener(this));
            failDialog.setCancelClickListener(new DialogDismissClickListener(this));
        }
        // A showing pending dialog is closed first, so two dialogs never stack.
        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
        failDialog.show();
    }

    void showListState(int state) {
        // Switches the channel list and its wait view by the given state value, which is passed
        // straight through.
        LoadStateView
                .switchState(payListView, payListWait, state, new ActionClickListener(this));
    }

    void showInfoState(int state) {
        LoadStateView
                .switchState(payInfoImage, payInfoWait, state, new ResetClickListener(this));
    }

    private void initPayHelper() {
        // The unlock callback gets this fragment; the helper must exist before loadUserCase builds
        // params.
        v3PayHelper = new NameV3PayHelper(getActivity(), new PayUnlockCallback(this));
    }

    /**
     * This fragment is the lifecycle owner, so observation ends when this fragment is destroyed.
     */
    private void observeViewModel() {
        // The view model came from the activity, so observing needs the activity to still be
        // attached.
        if (getActivity() != null) {
            viewModel.getUserCaseLiveData().observe(this, new UserCaseObserver(this));
        }
    }
}
