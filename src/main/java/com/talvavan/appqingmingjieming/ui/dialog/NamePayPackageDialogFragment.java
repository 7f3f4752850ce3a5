/*
 * Dialog that sells a naming package. On create it reads the shared user case ViewModel and a
 * promo image URL from cached online config. When data is initialised it builds PayParams from the
 * user case and loads pay points and pay channels in parallel, each with its own load-state view.
 * Payment runs in two steps: create an order via addOrder when none exists, then fetch a charge
 * for the selected channel via startPay. Results arrive through InnerPayCallback. An unconfirmed
 * result triggers an order query, as does every return to the foreground while an order exists.
 * Success notifies the IPay host and closes the dialog.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import analytics.ClickTracker;

import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.appqingmingjieming.ui.adapter.NamePayWayRcyAdapter;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.lib.base.BaseDialogFragment;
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

public class NamePayPackageDialogFragment extends BaseDialogFragment implements InnerPayCallback, View.OnClickListener {

    /**
     * Obtained from the activity in onCreate, so it is the same NameUserCaseViewModel instance
     * other fragments of that activity see.
     */
    NameUserCaseViewModel viewModel;
    private Handler handler;
    private LoadStateView payInfoWait;
    ImageView payInfo;
    private RecyclerView payListView;
    private LoadStateView payListWait;
    /**
     * Filtered channel list from initPayWays; channelIndex selects the entry used for charging and
     * reporting.
     */
    private List<PayChannelModel> payChannels;
    private NamePayWayRcyAdapter payWayAdapter;
    private IPay payListener;
    private NameV3PayHelper payHelper;
    /**
     * Either payPoint or payOrder must be non-null before payCurrentOrder will act.
     */
    PayPointModel payPoint;
    private PayParams payParams;
    PayOrderModel payOrder;
    /**
     * Starts at the first channel; reportPayResult and payCurrentOrder read payChannels at this
     * index, so it must stay within the list's bounds.
     */
    int channelIndex = 0;
    /**
     * Set in every onStart and cleared by the next onResume, so the order is re-queried at most
     * once per start.
     */
    boolean needRefresh = false;
    PayClient payManager;
    private String imageUrl;
    PayConfirmDialog failDialog;
    PayConfirmDialog cancelDialog;

    /**
     * Returns null without showing anything when activity is null; otherwise shows the dialog
     * under a fixed tag and returns it.
     */
    public static NamePayPackageDialogFragment showPayPackage(FragmentActivity activity, List<ApiPayTab.DataBean> listBean) {
        if (activity == null) {
            return null;
        }
        Bundle args = new Bundle();
        NamePayPackageDialogFragment fragment1 = (NamePayPackageDialogFragment) Fragment.instantiate(activity,
                NamePayPackageDialogFragment.class.getName(), args);
        fragment1.show(activity.getSupportFragmentManager(), "NamePayPackageDialogFragment");
        return fragment1;
    }

    /**
     * Requires payOrder to be set; the loading dialog is handed to PayRequestCallBack together
     * with the channel.
     */
    private void startPay(PayChannelModel channel) {
        PayLoadingDialog loadingDialog = new PayLoadingDialog(getActivity());
        loadingDialog.show();
        PayApi.fetchCharge(getActivity(), "NamePayPackageDialogFragment", payOrder.getOrderId(), channel.getId(),
                payParams.getAppId(), new PayRequestCallBack(this, channel, loadingDialog));
    }


    /**
     * Filters out channels the device cannot use, then installs the remaining list in payListView
     * with a PayWaySelectListener bound to this fragment.
     */
    void initPayWays(List<PayChannelModel> channels) {
        boolean hasWx = false;
        // Probes the classpath for the SDK class IWXAPI: hasWx stays false if the class cannot be
        // loaded.
        try {
            Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
            hasWx = true;
        } catch (Exception ignored) {
        }
        boolean installWeChat = PayClient.isWeChatInstalled(getActivity());
        // drop WeChat channels when the SDK or the WeChat app is missing
        ListIterator<PayChannelModel> listIterator = channels.listIterator();
        // Removal goes through the iterator to avoid a ConcurrentModificationException. A mark
        // cannot equal both strings, so at most one remove runs per element, which
        // ListIterator.remove requires.
        while (listIterator.hasNext()) {
            PayChannelModel channel = listIterator.next();
            if ("wechat_app".equals(channel.getMark()) && (!hasWx || !installWeChat)) {
                listIterator.remove();
            }
            if ("wechat_h5".equals(channel.getMark()) && !installWeChat) {
                listIterator.remove();
            }
        }
        // The caller's list is kept and was modified in place, so the caller sees the same
        // filtered contents.
        payChannels = channels;
        payListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        payWayAdapter = new NamePayWayRcyAdapter(payChannels, new PayWaySelectListener(this));
        payListView.setAdapter(payWayAdapter);
    }

    void reportAddOrder(boolean success) {
        // Picks one of two fixed labels by outcome and sends the same event name and label to both
        // trackers.
        String state = success ? "\u6dfb\u52a0\u8ba2\u5355\u6210\u529f" : "\u6dfb\u52a0\u8ba2\u5355\u5931\u8d25";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", state);
        PayTracker.trackPayModule("V3_Pay_AddOrder", state);
    }

    void updatePayListState(int state) {
        // Switches between payListView and its wait view for the given state code;
        // PayConfirmClickListener is attached for the wait view's click.
        LoadStateView.switchState(payListView, payListWait, state, new PayConfirmClickListener(this));
    }

    /**
     * Requires payOrder, payParams and payChannels to be set and channelIndex in range, since it
     * reads all of them without checks.
     */
    void reportPayResult(boolean success) {
        PayTracker.trackPayEventWithFlag(payOrder.getOrderId(), payOrder.getSubject(), String.valueOf(payOrder.getAmount()), payChannels.get(channelIndex).getMark(), success,
                payParams.getModule(), null, null);
    }

    void updatePayInfoState(int state) {
        // Same switching as the list, applied to the promo image and its wait view, with
        // PayRetryClickListener attached.
        LoadStateView.switchState(payInfo, payInfoWait, state, new PayRetryClickListener(this));
    }

    void reportFeedback(boolean showList) {
        String type = showList ? "\u5e95\u90e8\u6587\u5b57\u70b9\u51fb" : "\u5f39\u6846\u70b9\u51fb";
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_Feed", type);
        PayTracker.trackPayModule("V3_Pay_Feed", type);
    }

    /**
     * Records the order request with several analytics events before creating the order. The
     * loading dialog goes to CreateOrderCallBack with this fragment.
     */
    private void addOrder() {
        UmengUtils.trackEventWithValue(getActivity(), "V3_Pay_AddOrder", "\u6dfb\u52a0\u8ba2\u5355");
        MobclickAgent.onEvent(getActivity(), "\u8d77\u540d\u8ba2\u5355\u4e0b\u5355\u8bf7\u6c42\u6570");
        MobclickAgent.onEvent(getActivity(), "V100_taocanxinao", "taocan_xiadan");
        PayTracker.trackPayModule("V3_Pay_AddOrder", "\u6dfb\u52a0\u8ba2\u5355");
        PayLoadingDialog loadingDialog = new PayLoadingDialog(getActivity());
        loadingDialog.show();
        PayApi.createOrderWithInstallation(getActivity(), "NamePayPackageDialogFragment", payParams, new CreateOrderCallBack(this, loadingDialog));
    }

    /**
     * Returns false when there is no order yet; only an existing order that reports isPay() shows
     * the toast and blocks a new payment.
     */
    private boolean isOrderPaid() {
        if (payOrder != null && payOrder.isPay()) {
            PayToast.showToast(getActivity(), "\u6b64\u8ba2\u5355\u5df2\u7ecf\u652f\u4ed8\u8fc7\u4e86\uff0c\u8bf7\u786e\u8ba4");
            return true;
        }
        return false;
    }

    /**
     * The dialog is built once and reused; it is shown only when not already showing, so repeated
     * cancels never stack dialogs.
     */
    private void showCancelDialog() {
        if (cancelDialog == null || !cancelDialog.isShowing()) {
            if (cancelDialog == null) {
                cancelDialog = new PayConfirmDialog(getActivity());
                cancelDialog.setContentText(R.string.pay_cancel_tip);
                cancelDialog.setSureClickListener(new DismissCancelDialogListener(this));
                cancelDialog.setCancelClickListener(new DismissCancelDialogSecondListener(this));
            }
            cancelDialog.show();
        }
    }

    /**
     * Requires payOrder; uses the Handler created in onCreate and passes the loading dialog to
     * PayOrderCallBack.
     */
    private void queryOrder() {
        PayLoadingDialog loadingDialog = new PayLoadingDialog(getActivity());
        loadingDialog.show();
        PayApi.loadOrder(getActivity(), "NamePayPackageDialogFragment", handler, payOrder.getOrderId(), 0, new PayOrderCallBack(this, loadingDialog));
    }

    @Override
    protected int getLayoutId() {
        return com.talvavan.appqingmingjieming.R.layout.name_fragment_pay_package2;
    }

    @Override
    protected void initViews() {
        findView(com.talvavan.appqingmingjieming.R.id.name_back_icon).setOnClickListener(this);
        this.payInfoWait = (LoadStateView) findView(com.talvavan.appqingmingjieming.R.id.pay_info_wait);
        this.payInfo = (ImageView) findView(com.talvavan.appqingmingjieming.R.id.pay_info);
        this.payInfo.setVisibility(View.GONE);
        this.payListView = (RecyclerView) findView(com.talvavan.appqingmingjieming.R.id.pay_list_info);
        this.payListWait = (LoadStateView) findView(com.talvavan.appqingmingjieming.R.id.pay_list_wait);
        this.payListWait.reinflateLayout();
    }

    @Override
    protected boolean needsFullWidth() {
        return false;
    }

    @Override
    protected void initData() {
        observeViewModel();
        setFullWidth();

        // imageUrl was set in onCreate, which runs before initData.
        ImageLoaderHolder.getInstance().loadImage(getActivity(), this.imageUrl, new PayImageLoadCallBack(this));
    }

    /**
     * Does nothing unless the ViewModel already holds a user case. payHelper must exist before
     * buildDefaultPayParams is called. The products are serialised into the product string and
     * then cleared, so only the string form goes with later requests. Pay points and channels are
     * requested only when params were built.
     */
    protected void setFullWidth() {
        if (this.viewModel != null && this.viewModel.getUserCase() != null) {
            initPayHelper();
            this.payParams = payHelper.buildDefaultPayParams(this.viewModel.getUserCase());
            if (this.payParams != null) {
                this.payParams.setProductString(GsonHelper.toJson(this.payParams.getProducts()));
                this.payParams.setProducts(null);
                submitPayParams();
                loadPayChannels();
            }
        }
    }

    /**
     * Acts only when an order or pay point exists and at least one channel is loaded, and never
     * for an order already paid. Example: payOrder null, payPoint set, two channels → addOrder
     * creates the order. An unpaid payOrder with channelIndex 1 → startPay charges
     * payChannels.get(1).
     */
    final void payCurrentOrder() {
        boolean z2 = (this.payOrder != null || this.payPoint != null) && this.payChannels != null && this.payChannels.size() > 0;
        if (z2) {
            if (!isOrderPaid()) {
                if (this.payOrder != null) {
                    try {
                        startPay(this.payChannels.get(this.channelIndex));
                    } catch (Exception e) {
                    }
                } else {
                    addOrder();
                }
            }
        }
    }

    /**
     * The host is notified before dismissing; after onDetach payListener is null and only the
     * dismiss happens.
     */
    final void finishPaySuccess() {
        if (this.payListener != null) {
            this.payListener.payPackageSuccess();
        }
        dismiss();
    }

    /**
     * The helper reports unlock results back through NameV3UnlockListener bound to this fragment.
     */
    private void initPayHelper() {
        this.payHelper = new NameV3PayHelper(getActivity(), new NameV3UnlockListener(this));
    }

    /**
     * Observes with this fragment as lifecycle owner, so UserCaseObserver only receives updates
     * while the fragment is active.
     */
    private void observeViewModel() {
        if (getActivity() != null) {
            this.viewModel.getUserCaseLiveData().observe(this, new UserCaseObserver(this));
        }
    }

    /**
     * Unlike show, showNow commits the transaction synchronously, so the dialog is attached when
     * this returns.
     */
    public void showInActivity(FragmentActivity activity) {
        showNow(activity.getSupportFragmentManager(), "NamePayPackageDialogFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        this.needRefresh = true;
        // Width and height -1 are WindowManager.LayoutParams.MATCH_PARENT, filling the screen; the
        // null background drops the default dialog frame so the layout's own background shows.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -1;
            window.setAttributes(attributes);
            window.setBackgroundDrawable(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because onStart sets the flag just before, every return to the foreground while an order
        // exists queries its status once, for example after an external payment screen closes.
        if (this.needRefresh) {
            this.needRefresh = false;
            if (this.payOrder != null) {
                queryOrder();
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IPay) {
            this.payListener = (IPay) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener");
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        if (v.getId() == com.talvavan.appqingmingjieming.R.id.name_back_icon) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.payManager = new PayClient();
        PayTracker.trackPayPageEnd();
        this.handler = new Handler();
        this.viewModel = ViewModelProviders.of(getActivity()).get(NameUserCaseViewModel.class);
        // Reads cached online config with a built-in default JSON; optString yields an empty
        // string when img_url is absent.
        JSONObject json = oms.mmc.util.JsonUtils.toJsonObject(
                OnlineData.getInstance().getCachedValue(getActivity(), "qiming_taocan_img", "{\"img_url\":\"http://cdn.example/name_package.png\"}"));
        this.imageUrl = json.optString("img_url");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every PayApi call here passes the same tag string, so this cancels all of this dialog's
        // pending requests.
        OkGo.getInstance().cancelTag("NamePayPackageDialogFragment");
        this.payManager.clearWxCallback();
        PayTracker.trackPayPageStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.payListener = null;
    }

    @Override
    public void onPayCancel() {
        if (!PayClient.isContextInvalid(getActivity())) {
            reportPayResult(false);
            showCancelDialog();
        }
    }

    @Override
    public void onPayFailture() {
        if (!PayClient.isContextInvalid(getActivity())) {
            // With no order id in payParams, the failure is not reported directly; the order is
            // queried instead.
            if (TextUtils.isEmpty(this.payParams.getOrderId())) {
                queryOrder();
                return;
            }
            reportPayResult(false);
            showFailDialog();
        }
    }

    @Override
    public void onPaySuccess() {
        if (!PayClient.isContextInvalid(getActivity())) {
            MobclickAgent.onEvent(getActivity(), "\u4ed8\u8d39\u8bf7\u6c42\u6210\u529f\u6570");
            // As with failure, success without an order id in payParams leads to an order query
            // instead of reporting and closing.
            if (TextUtils.isEmpty(this.payParams.getOrderId())) {
                queryOrder();
                return;
            }
            reportPayResult(true);
            finishPaySuccess();
        }
    }

    final void submitPayParams() {
        // Puts the promo image view into state 1 while pay points load through PayPointCallBack.
        if (!(this.payParams == null)) {
            updatePayInfoState(1);
            PayApi.loadPayPoints(getActivity(), "NamePayPackageDialogFragment", this.payParams, new PayPointCallBack(this));
        }
    }

    final void loadPayChannels() {
        // Requires payParams to be non-null; it is only called from setFullWidth after that check.
        updatePayListState(1);
        PayApi.loadChannels(getActivity(), "NamePayPackageDialogFragment", this.payParams.getAppId(), new PayChannelListCallBack(this));
    }

    final void showFailDialog() {
        // Built once and reused. An open cancel dialog is dismissed first, so at most one of the
        // two dialogs is visible.
        if (this.failDialog == null || !this.failDialog.isShowing()) {
            if (this.failDialog == null) {
                this.failDialog = new PayConfirmDialog(getActivity());
                this.failDialog.setContentText(R.string.pay_fail_tip);
                this.failDialog.setSureClickListener(new DismissPayResetListener(this));
                this.failDialog.setCancelClickListener(new DismissPayDialogListener(this));
            }
            if (this.cancelDialog != null && this.cancelDialog.isShowing()) {
                this.cancelDialog.dismiss();
            }
            this.failDialog.show();
        }
    }

    final void reportPayRequest() {
        // Requires payOrder and payParams to be set; sends the order id, subject, amount and
        // module to PayTracker.
        PayTracker.trackPayEvent(this.payOrder.getOrderId(), this.payOrder.getSubject(), String.valueOf(this.payOrder.getAmount()), this.payParams.getModule(), null, null);
    }

    final void sendFeedback() {
        // Does nothing when no event handler is registered with PayClient.
        IPayEventHandle handler = PayClient.getEventHandler();
        if (handler != null) {
            handler.onHandleFeedBack(getActivity());
        }
    }
}
