/*
 * Runs a paid unlock page for a baby-name case. onCreate loads the UserCaseBean, its archive and
 * two online-config prices. initData then builds PayParams and starts the PayApi loads for pay
 * points and pay channels, fills in the user details and starts a 15-minute promotional countdown.
 * The pay buttons open a NameBabyPayAgainDialog. onPayClick, reached from that dialog's callback
 * or from onActivityResult, creates an order if none exists yet; otherwise it fetches a charge for
 * the selected channel. The InnerPayCallback methods handle the outcome: success persists the
 * unlock and opens the result screen, while cancel or failure shows a retry dialog.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.ui.activity.NameBabyAnalysisNameActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameBabyPayActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameDisplayAndPayActivity;
import com.talvavan.appqingmingjieming.ui.adapter.BaZiPanAdapter;
import com.talvavan.appqingmingjieming.ui.adapter.GridDividerDecoration;
import com.talvavan.appqingmingjieming.ui.adapter.NameBabyPayWayRcyAdapter;
import com.talvavan.appqingmingjieming.ui.adapter.XiyongshenGridAdapter;
import com.talvavan.appqingmingjieming.ui.dialog.NameBabyPayAgainDialog;
import com.talvavan.appqingmingjieming.ui.dialog.NameBabyPayAgainDialog2;
import com.talvavan.appqingmingjieming.utils.OnlineConfigUtils;
import com.talvavan.lib.base.BaseFragmentSimple;
import com.talvavan.lib.base.name.bean.ApiXiyongshenBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.IPayEventHandle;
import com.talvavan.pay.InnerPayCallback;
import com.talvavan.pay.LoadStateView;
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
import com.talvavan.service.name.corename.CoreNameService;
import com.luojilab.component.componentlib.router.Router;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;

import analytics.ClickTracker;

import java.util.List;
import java.util.ListIterator;

import oms.mmc.tools.UmengUtils;
import oms.mmc.util.MMCUtil;

/**
 * 宝宝起名支付页
 */

public class BabyPayFragment extends BaseFragmentSimple implements InnerPayCallback, NameBabyPayActivity.OnActivityInteractionListener, View.OnClickListener {

    /**
     * Tag attached to every PayApi request issued here, so onDestroy can cancel them together
     * through OkGo.cancelTag.
     */
    private static final String TAG = "H";
    private UserCaseBean userCase;
    private BaseArchiveBean archive;
    private TextView topLeftText;
    private ImageView topLeftIcon;
    private TextView barTitleText;
    private TextView nameText;
    private TextView genderText;
    private TextView solarText;
    private TextView lunarText;
    private TextView userNameText;
    private TextView userGenderText;
    private TextView userSolarText;
    private TextView userLunarText;
    private TextView priceText;
    private TextView priceText2;
    private TextView discountText1;
    private TextView discountText2;
    TextView timeText;
    TextView timeText2;
    private Button payButton1;
    private Button payButton2;
    private Button payButton3;
    private Button payButton4;
    BaZiPanAdapter bazipaipangAdapter;
    XiyongshenGridAdapter xiyongshenAdapter;
    ApiXiyongshenBean.DataBean xiyongshenData;
    private RecyclerView bazipaipangRecycler;
    private RecyclerView xiyongshenRecycler;
    private ArchiveManager archiveDb;
    private ImageView topRightIcon;
    private CountDownTimer countDownTimer;
    private String introImage;
    /**
     * Read from the arguments as "isPay", default false.
     */
    private boolean isPay;
    private PayConfirmDialog loadingDialog;
    PayConfirmDialog failDialog;
    private IPay payHandler;
    private List<PayChannelModel> payChannels;
    private NameV3PayHelper payHelper;
    private Handler handler;
    private LoadStateView infoLoadState;
    private LoadStateView payListLoadState;
    private LoadStateView payListLoadState2;
    private RecyclerView payListRecycler;
    private RecyclerView payListRecycler2;
    private NameBabyPayAgainDialog payAgainDialog;
    private NameBabyPayAgainDialog2 payAgainDialog2;
    /**
     * Position in payChannels after setupPayChannels has filtered it; onActivityResult sets it to
     * 0 or 1.
     */
    int selectedPayIndex = 0;
    PayClient payManager;
    PayOrderModel payOrder;
    PayParams payParams;
    PayPointModel payPoint;
    /**
     * One-shot flag: onResume clears it and re-queries payOrder when an order exists.
     */
    boolean needReload = false;
    private String payCode;
    /**
     * Label sent with the pay tracking events; onActivityResult switches it to the retention-page
     * value.
     */
    String payArea = "主支付区域";
    /**
     * Promotional price from online config, shown in both discount labels and passed to the first
     * retention dialog.
     */
    private String priceValue;
    /**
     * Second online-config price, passed only to NameBabyPayAgainDialog2.
     */
    private String extraValue;

    /**
     * Writes the same four facts into two sets of views, each as a label followed by a coloured
     * value; userCase must already be loaded.
     */
    private void fillUserInfo() {
        setColoredText(nameText, getString(R.string.name_name_index), userCase.getName().getFamilyName());
        setColoredText(genderText, getString(R.string.name_gender_index), userCase.getGender().getValue());
        setColoredText(solarText, getString(R.string.name_solar_index), userCase.getBirthday().getSolarDateString(getActivity()));
        setColoredText(lunarText, getString(R.string.name_lunar_index), userCase.getBirthday().getLunarDateString(getActivity()));
        setColoredText(userNameText, getString(R.string.name_name_index), userCase.getName().getFamilyName());
        setColoredText(userGenderText, getString(R.string.name_gender_index), userCase.getGender().getValue());
        setColoredText(userSolarText, getString(R.string.name_solar_index), userCase.getBirthday().getSolarDateString(getActivity()));
        setColoredText(userLunarText, getString(R.string.name_lunar_index), userCase.getBirthday().getLunarDateString(getActivity()));
    }

    /**
     * Reports success, notifies payHandler if still attached (onDetach nulls it), then sets the
     * archive's tuijianjiming unlock to 1 and saves it before opening the display activity on the
     * "gaofenjiming" tab; finishing the activity removes the pay page from the back stack.
     */
    final void handlePaySuccess() {
        UmengUtils.trackEventWithValue(getActivity(),"V105_pay1_success",payArea);
        UmengUtils.trackEventWithValue(getActivity(),"V105_all_pay_sucess","高分吉名");
        if (payHandler != null) {
            payHandler.paySuccessByCode(payCode);
        }
        archive.getUnlock().setTuijianjiming(1);
        archiveDb.saveArchive(archive);

        NameDisplayAndPayActivity.startWithPayTab(getActivity(), userCase, "gaofenjiming", "dangan");
        getActivity().finish();
    }

    /**
     * Saved state takes priority over the activity's intent extras. If neither exists, userCase
     * and archive stay null. The archive is looked up through archiveDb by the case's archive id,
     * so archiveDb must be set first.
     */
    private void loadUserCase(Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            if (getActivity().getIntent().getExtras() != null) {
                bundle = getActivity().getIntent().getExtras();
            }
        }
        if (bundle == null) {
            return;
        }
        userCase = (UserCaseBean) bundle.getSerializable("userCase");
        archive = archiveDb.convertToArchive(archiveDb.findContact(userCase.getArchiveId()));
    }

    /**
     * Only the value part is coloured: with desc "Name: " (6 chars) and value "Li", the span
     * covers indexes 6 to 8.
     */
    private void setColoredText(TextView textView, String desc, String value) {
        SpannableStringBuilder span = new SpannableStringBuilder(desc + value);
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.nameTextColor1)), desc.length(),(desc+value).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

      /**
       * Requires payOrder to exist. The loading dialog is handed to BabyPayChannelCallback
       * together with the chosen channel.
       */
      private void startPay(PayChannelModel payChannel) {
        final PayChannelModel payChannelFinal = payChannel;
        final PayLoadingDialog loading = new PayLoadingDialog(getActivity());
        loading.show();
        PayApi.fetchCharge(getActivity(), TAG, payOrder.getOrderId(), payChannelFinal.getId(), payParams.getAppId(), new BabyPayChannelCallback(this,payChannelFinal, loading));
    }

    /**
     * Filters the list in place before showing it. wechat_app is dropped when the WeChat SDK class
     * cannot be loaded or the app is not installed, and wechat_h5 only when the app is not
     * installed. For example, [alipay, wechat_app, wechat_h5] on a device without WeChat becomes
     * [alipay].
     */
    void setupPayChannels(List<PayChannelModel> items) {
        boolean wxSupported = true;
        try {
            Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
        } catch (Exception e) {
            wxSupported = false;
        }
        boolean weChatInstalled = PayClient.isWeChatInstalled(getActivity());
        // An iterator is used because removing from the list during a for-each loop would throw
        // ConcurrentModificationException.
        ListIterator<PayChannelModel> it = items.listIterator();
        while (it.hasNext()) {
            PayChannelModel item = it.next();
            if ("wechat_app".equals(item.getMark()) && (!wxSupported || !weChatInstalled)) {
                it.remove();
            }
            if ("wechat_h5".equals(item.getMark()) && !weChatInstalled) {
                it.remove();
            }
        }
        payChannels = items;
        payListRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        payListRecycler2.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Both areas share one list, so an index chosen in either refers to the same channel; only
        // the selection listener differs.
        payListRecycler.setAdapter(new NameBabyPayWayRcyAdapter(getActivity(), payChannels, new MainPayAreaSelectListener(this)));
        payListRecycler2.setAdapter(new NameBabyPayWayRcyAdapter(getActivity(), payChannels, new BottomPayAreaSelectListener(this)));
    }

      void logAddOrderResult(boolean success) {
        String result = success ? "添加订单成功" : "添加订单失败";
        MobclickAgent.onEvent(getActivity(), "V3_Pay_AddOrder", result);
        PayTracker.trackPayModule( "V3_Pay_AddOrder", result);
    }

    /**
     * Switches both pay lists together between their content and their load-state view; each gets
     * its own retry listener.
     */
    void showPayListLoading(int state) {
        LoadStateView.switchState(payListRecycler, payListLoadState, state, new FragmentClickListener(this));
        LoadStateView.switchState(payListRecycler2, payListLoadState2, state, new BabyPayRetryClickListener(this));
    }

      /**
       * Reads payChannels.get(selectedPayIndex), so channels must be loaded and the index in
       * range.
       */
      void logPayResult(boolean success) {
        PayTracker.trackPayEventWithFlag(
            payOrder.getOrderId(),
            payOrder.getSubject(),
            String.valueOf(payOrder.getAmount()),
            payChannels.get(selectedPayIndex).getMark(),
            success,
            payParams.getModule(),
            null,
            null
        );
    }

    /**
     * Toggles the info area between its content, anchored on nameText, and infoLoadState.
     */
    void showInfoLoading(int state) {
        LoadStateView.switchState(nameText, infoLoadState, state, new BabyPayChannelClickListener(this));
    }

     void logFeedback(boolean bottom) {
        String result = bottom ? "底部文字点击" : "弹框点击";
        MobclickAgent.onEvent(getActivity(), "V3_Pay_Feed", result);
        PayTracker.trackPayModule("V3_Pay_Feed", result);
    }

    public static BabyPayFragment newInstance() {
        BabyPayFragment fragment = new BabyPayFragment();
        return fragment;
    }

      /**
       * Logs the order request to both analytics sinks, then creates the order; the loading dialog
       * is passed to BabyPayOrderCallback.
       */
      private void createOrder() {
        MobclickAgent.onEvent(getActivity(), "V3_Pay_AddOrder", "添加订单");
        MobclickAgent.onEvent(getActivity(), "起名订单下单请求数");
        PayTracker.trackPayModule( "V3_Pay_AddOrder", "添加订单");
        PayLoadingDialog loading = new PayLoadingDialog(getActivity());
        loading.show();
        PayApi.createOrderWithInstallation(getActivity(), TAG, payParams, new BabyPayOrderCallback(this, loading));
    }

    /**
     * Returns false when there is no order yet. It returns true, with a toast, only for an
     * existing order already marked paid.
     */
    private boolean checkAlreadyPaid() {
        if (payOrder != null && payOrder.isPay()) {
            PayToast.showToast(getActivity(), "此订单已经支付过了，请确认");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Re-checks the status of the current order; payOrder must be non-null.
     */
    private void queryOrder() {
        PayLoadingDialog loading = new PayLoadingDialog(getActivity());
        loading.show();
        PayApi.loadOrder(getActivity(), TAG, handler, payOrder.getOrderId(), 0, new BabyPayStatusCallback(this, loading));
    }

    final void reportOrder() {
        PayTracker.trackPayEvent(
            payOrder.getOrderId(),
            payOrder.getSubject(),
            String.valueOf(payOrder.getAmount()),
            payParams.getModule(),
            null,
            null
        );
    }

    /**
     * 900000 ms with a 1000 ms interval gives 15 minutes in 900 ticks. The timer is kept so
     * onDestroy can cancel it.
     */
    private void startCountdown() {
        countDownTimer = new PromoCountdownTimer(this,900000, 1000L).start();
    }

      /**
       * Never stacks: returns if the dialog is already showing. Otherwise the dialog is built once
       * and reused, and a visible loadingDialog is dismissed before it appears.
       */
      private void showPayFailDialog() {
        if (failDialog != null && failDialog.isShowing()) {
            return;
        }
        if (failDialog == null) {
            failDialog = new PayConfirmDialog(getActivity());
            failDialog.setContentText(com.talvavan.pay.R.string.pay_fail_tip);
            failDialog.setSureClickListener(new BabyPayDismissClickListener(this));
            failDialog.setCancelClickListener(new DismissClickListener2(this));
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        failDialog.show();
    }

    /**
     * Does nothing unless PayClient has an event handler registered.
     */
    final void handleFeedback() {
        IPayEventHandle handle = PayClient.getEventHandler();
        if (handle != null) {
            handle.onHandleFeedBack(getActivity());
        }
    }

      /**
       * No-op without payParams; otherwise shows the loading state (1) and requests the pay
       * points.
       */
      final void loadPayParams() {
        if (payParams == null) {
            return;
        }
        showInfoLoading(1);
        PayApi.loadPayPoints(getActivity(), TAG, payParams, new FragmentPointCallBack(this));
    }

     /**
      * Uses payParams.getAppId(), so it is only safe after payParams exists, as initPay ensures.
      */
     final void loadPayChannelList() {
        showPayListLoading(1);
        PayApi.loadChannels(getActivity(), TAG, payParams.getAppId(), new FragmentChannelCallBack(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_baby_pay_layout;
    }

    @Override
    protected void initView() {
        topLeftText = (TextView) findView(R.id.tv_top_left);
        topLeftIcon = (ImageView) findView(R.id.iv_top_left);
        topRightIcon = (ImageView) findView(R.id.iv_top_right);
        barTitleText = (TextView) findView(R.id.tv_bar_title);
        barTitleText.setText(R.string.name_tab_good);
        nameText = (TextView) findView(R.id.tv_name);
        genderText = (TextView) findView(R.id.tv_gender);
        solarText = (TextView) findView(R.id.tv_solar);
        lunarText = (TextView) findView(R.id.tv_lunar);
        userNameText = (TextView) findView(R.id.user_name);
        userGenderText = (TextView) findView(R.id.user_gender);
        userSolarText = (TextView) findView(R.id.user_solar);
        userLunarText = (TextView) findView(R.id.user_lunar);
        priceText = (TextView) findView(R.id.price_tv);
        // Original prices are drawn struck through next to the discount labels.
        priceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        priceText2 = (TextView) findView(R.id.price_tv2);
        priceText2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        discountText1 = (TextView) findView(R.id.price_discount1);
        discountText2 = (TextView) findView(R.id.price_discount2);
        // priceValue is set in onCreate, which must have run before this view setup.
        discountText1.setText("限时优惠￥"+priceValue+"元");
        discountText2.setText("限时优惠￥"+priceValue+"元");
        timeText = (TextView) findView(R.id.time_tv);
        timeText2 = (TextView) findView(R.id.time_tv2);
        payButton1 = (Button) findView(R.id.name_pay_dialog1);
        payButton2 = (Button) findView(R.id.name_pay_dialog2);
        payButton3 = (Button) findView(R.id.name_pay_dialog3);
        payButton4 = (Button) findView(R.id.name_pay_dialog4);
        // All four pay buttons and the back icon are handled by onClick.
        payButton1.setOnClickListener(this);
        payButton2.setOnClickListener(this);
        payButton3.setOnClickListener(this);
        payButton4.setOnClickListener(this);
        bazipaipangRecycler = (RecyclerView) findView(R.id.rcy_bazipaipang);
        xiyongshenRecycler = (RecyclerView) findView(R.id.rcy_xiyongshen);
        bazipaipangAdapter = new BaZiPanAdapter(getActivity());
        xiyongshenAdapter = new XiyongshenGridAdapter(getActivity());
        bazipaipangRecycler.addItemDecoration(new GridDividerDecoration(getActivity()));
        bazipaipangRecycler.setAdapter(bazipaipangAdapter);
        bazipaipangRecycler.setFocusable(false);
        // Both grids use 5 columns and are not focusable, so they do not take focus inside the
        // page.
        bazipaipangRecycler.setLayoutManager(new NonScrollGridLayoutManager2(this, getActivity(), 5));

        xiyongshenRecycler.addItemDecoration(new GridDividerDecoration(getActivity()));
        xiyongshenRecycler.setAdapter(xiyongshenAdapter);
        xiyongshenRecycler.setFocusable(false);
        xiyongshenRecycler.setLayoutManager(new NonScrollGridLayoutManager(this, getActivity(), 5));

        infoLoadState = (LoadStateView) findView(R.id.pay_info_wait);
        payListRecycler = (RecyclerView) findView(R.id.pay_list_info);
        payListRecycler2 = (RecyclerView) findView(R.id.pay_list_info2);
        payListLoadState = (LoadStateView) findView(R.id.pay_list_wait);
        payListLoadState.reinflateLayout();
        payListLoadState2 = (LoadStateView) findView(R.id.pay_list_wait3);
        payListLoadState2.reinflateLayout();
        topLeftText.setVisibility(View.GONE);
        topLeftIcon.setVisibility(View.VISIBLE);
        topRightIcon.setVisibility(View.GONE);
        topLeftIcon.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Pay loading starts first; fillUserInfo needs userCase from onCreate.
        initPay();
        fillUserInfo();
        startCountdown();
    }

    protected void initPay() {
        initPayHelper();
        // Returns without loading anything when the helper produces no params.
        payParams = payHelper.buildSinglePayParams(this.userCase, "100260006", "gaofenjiming");
        if (payParams != null) {
            // The products are serialized into the product string before being cleared; reversing
            // these two lines would serialize null.
            payParams.setProductString(GsonHelper.toJson(payParams.getProducts()));
            payParams.setProducts(null);
            loadPayParams();
            loadPayChannelList();
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            introImage = getArguments().getString("payIntroductionImage");
            isPay = getArguments().getBoolean("isPay", false);
        }
    }

    private void initPayHelper() {
        payHelper = new NameV3PayHelper(getActivity(), new FragmentUnlockListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 14 is handled. Result 110 selects channel 0 and result 120 selects
        // channel 1; both then pay through onPayClick, and any other result is ignored.
        if (requestCode != 14) {
            return;
        }
        if (resultCode == 110) {
            selectedPayIndex = 0;
            payArea = "挽留页支付弹窗";
            UmengUtils.trackEventWithValue(getActivity(),"V105_pay1_button_click",payArea);
            onPayClick();
        }
        if (resultCode == 120) {
            selectedPayIndex = 1;
            payArea = "挽留页支付弹窗";
            UmengUtils.trackEventWithValue(getActivity(),"V105_pay1_button_click",payArea);
            onPayClick();
        }
    }

    /**
     * Skips when the activity is gone or finishing. The dialog is created once with extraValue and
     * cannot be dismissed by touching outside it.
     */
    final void showPayAgainDialogIfNeeded() {
        if (getActivity() == null || MMCUtil.isFinishing(getActivity())) {
            return;
        }
        if (payAgainDialog2 == null) {
            payAgainDialog2 = new NameBabyPayAgainDialog2(getActivity(), new PayAgainListener(this),extraValue);
            payAgainDialog2.setCanceledOnTouchOutside(false);
        }
        payAgainDialog2.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload) {
            needReload = false;
            if (payOrder != null) {
                queryOrder();
            }
        }
    }


    /**
     * The gender flag is true when the gender index is 1. Nothing is requested when the router has
     * no CoreNameService.
     */
    private void loadXiyongshen() {
        CoreNameService nameService = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        if (nameService != null) {
            nameService.getXiyongshen(this, userCase, userCase.getGender().getIndex() == 1, new BaziDataCallback(this));
        }
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    /**
     * Payment needs an order or a pay point, plus at least one channel. For example, a loaded pay
     * point with an empty channel list returns silently. A paid order stops here, a missing order
     * is created, and an existing one goes straight to charging.
     */
    final void onPayClick() {
        UmengUtils.trackEventWithValue(getActivity(),"V105_all_pay_click","高分吉名");
        boolean loaded = (payOrder != null || payPoint != null) && payChannels != null && payChannels.size() > 0;
        if (!loaded) {
            return;
        }
        if (checkAlreadyPaid()) {
            return;
        }
        if (payOrder == null) {
            createOrder();
        } else {
            // An exception from the channel lookup or from startPay, such as an out-of-range
            // selectedPayIndex, is caught and no payment starts.
            try {
                PayChannelModel payChannelModel = payChannels.get(selectedPayIndex);
                startPay(payChannelModel);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            getActivity().onBackPressed();
        } else if (id == R.id.name_pay_dialog1 || id == R.id.name_pay_dialog2 || id == R.id.name_pay_dialog3
                || id == R.id.name_pay_dialog4) {
            // Every pay button shows the same retention dialog, built once with priceValue.
            if (payAgainDialog == null) {
                payAgainDialog = new NameBabyPayAgainDialog(this.getActivity(), new BabyPayAgainCallback(this),priceValue);
                payAgainDialog.setCanceledOnTouchOutside(false);
            }
            payAgainDialog.show();
        }

    }
    /**
     * Activity callback: opens the name analysis screen for the current case instead of showing a
     * dialog.
     */
    @Override
    public void showPayAgainDialog() {
        NameBabyAnalysisNameActivity.start(this.getActivity(), userCase);
    }

      @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // archiveDb must be assigned before loadUserCase, which uses it to find the archive.
        archiveDb = ArchiveManager.getInstance();
        payManager = new PayClient();
        PayTracker.trackPayPageEnd();
        handler = new Handler();
        loadUserCase(savedInstanceState);
        loadXiyongshen();
        //获取高分吉名价格
        priceValue = OnlineConfigUtils.getGaofenPriceV470();
        extraValue = OnlineConfigUtils.getGaofenPriceV472();
        UmengUtils.trackEvent(getActivity(),"V105_payment_page_show");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that loadUserCase reads back.
        outState.putSerializable("userCase", userCase);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the PayApi requests tagged with TAG, stops the countdown and clears the WeChat
        // callback held by payManager.
        OkGo.getInstance().cancelTag(TAG);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        payManager.clearWxCallback();
        PayTracker.trackPayPageStart();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that handlePaySuccess skips the handler after detaching.
        payHandler = null;
    }

    /**
     * Ignored once the activity is invalid; otherwise the result is logged as failed and the retry
     * dialog is offered.
     */
    @Override
    public void onPayCancel() {
        if (PayClient.isContextInvalid(getActivity())) {
            return;
        }
        logPayResult(false);
        showPayAgainDialogIfNeeded();
    }

    @Override
    public void onPayFailture() {
        if (PayClient.isContextInvalid(getActivity())) {
            return;
        }
        // Without an order id in payParams the failure is not trusted: the order status is queried
        // instead. In both branches the retry dialog is shown as well.
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrder();
        } else {
            logPayResult(false);
            showPayFailDialog();
        }
        showPayAgainDialogIfNeeded();
    }

    @Override
    public void onPaySuccess() {
        if (PayClient.isContextInvalid(getActivity())) {
            return;
        }
        MobclickAgent.onEvent(getActivity(), "付费请求成功数");
        // Same rule as failure: an empty order id leads to a status query rather than unlocking
        // directly.
        if (TextUtils.isEmpty(payParams.getOrderId())) {
            queryOrder();
        } else {
            logPayResult(true);
            handlePaySuccess();
        }
    }
}
