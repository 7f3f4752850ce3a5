/*
 * Hosts the main screen: a non-swipeable four-page pager driven by a row of tabs, plus a user
 * header, a floating guide button and a package purchase dialog. onCreate loads the current
 * contact and its purchase state, requests chart data from SuanFaApi, builds the views and pager,
 * then posts and schedules follow-up work. Navigation comes from tab clicks, intent rules and
 * navigateToKey. Each of these ends in setCurrentItem and, for deep links, a NotifyAction call on
 * the page fragment found by its pager tag. contact and userState are shared state, replaced
 * together by refreshUserInfo at startup, before the package dialog opens and whenever UserTools
 * reports a user change.
 */
package oms.mmc.app.eightcharacters.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.MMCHttpClient;
import com.velviria.lib.jieyizhuanqu.fragment.JieYiHomeFragment;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.push.core.util.UmengPushUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ScheduledExecutorService;

import mmc.sdk.SuanFaApi;
import mmc.sdk.apiBean.BaZiPaiPanBean;

import analytics.ClickTracker;
import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.TabFragmentAdapter;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.contact.ContactManager;
import oms.mmc.app.eightcharacters.datapick.TimeSync;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.fragment.yunchengfazhan.BaziPersonAnalyzeFragment;
import oms.mmc.app.eightcharacters.listener.NotifyAction;
import oms.mmc.app.eightcharacters.order.PurchaseStatus;
import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;
import oms.mmc.app.eightcharacters.fragment.PersonCenterFragment;
import oms.mmc.app.eightcharacters.scroll.PersonInfoFragment;
import oms.mmc.app.eightcharacters.tools.AppInfo;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.tools.HotdotUtil;
import oms.mmc.app.eightcharacters.tools.ProfileUtil;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.StatEvents;
import oms.mmc.app.eightcharacters.view.MultiLineRadioGroup;
import oms.mmc.tools.OnlineData;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.MMCUtil;
import oms.mmc.versionhelper.VersionPayListener;
import oms.mmc.widget.MMCTopBarView;

import org.json.JSONObject;

public class BaZiMainActivity extends BaseMMCActionBarActivity implements View.OnClickListener, VersionPayListener, UserTools.UpDataUserListener {
    /**
     * Static, so it is shared by every instance. While true, the next back press opens the order
     * record screen instead of leaving, and clears the flag. Tapping the user info box also clears
     * it.
     */
    public static boolean orderRecordPending = false;
    TabFragmentAdapter pagerAdapter;
    View guideView;
    CustomViewPager mainPager;
    private TextView analyzeTab;
    private TextView developTab;
    private TextView paiPanTab;
    private TextView jieYiTab;
    private ImageView floatButton;
    TextView userNameView, userBirthdayView;
    ImageView userHeadView, userSexView;
    private ConstraintLayout userInfoBox;
    BaziPayHelper moduleHelper;

    ContactWrapper contact;
    private PurchaseStatus userState;
    private PersonInfoFragment analyzeFragment;
    private BaziPersonAnalyzeFragment yunChengFragment;
    private JieYiHomeFragment jieYiFragment;
    private PersonCenterFragment paiPanFragment;

    oms.mmc.permissionshelper.PermissionHelper permissionHelper = new oms.mmc.permissionshelper.PermissionHelper();
    String tempText = "";
    private Handler mainHandler = new Handler();
    private String[] tabTitles = {"运程发展", "专业排盘", "解疑专区", "个人分析"};
    public static BaZiPaiPanBean paiPanBean;

    /**
     * Asks for external storage write access with request code 100. The listener and bind must be
     * set before the request, since onRequestPermissionsResult forwards every result to this
     * helper.
     */
    private void requestStoragePermission() {
        permissionHelper.setPermissionListener(new PermissionCallback(this));
        permissionHelper.bind(this);
        permissionHelper.requestPermissions(BaZiMainActivity.this, 100, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Initialises the launch helper, then reads the push device token and writes it to standard
     * output.
     */
    private void printPushToken() {
        oms.mmc.util.LaunchHelper.init(BaZiMainActivity.this);
        String pushToken = UmengPushUtil.getDeviceToken(getApplicationContext());
        System.out.println("push_token:" + pushToken);
    }


    /**
     * Must run after setContentView, since it looks views up by id. The jieYi hot dot state is
     * cached once here in jieYiHotdotShown, while the yuncheng hot dot is queried again each time
     * it is needed.
     */
    private void initViews() {
        analyzeTab = (TextView) findViewById(R.id.baziMainTabAnalyze);
        developTab = (TextView) findViewById(R.id.baziMainTabDevelop);
        paiPanTab = (TextView) findViewById(R.id.baziMainTabProPaiPan);
        floatButton = (ImageView) findViewById(R.id.xuanfu_btn);

        jieYiTab = (TextView) findViewById(R.id.baziMainTabJieYi);
        jieYiHotdot = (ImageView) findViewById(R.id.jieyi_hotdot);

        userNameView = (TextView) findViewById(R.id.bazi_user_name);
        userBirthdayView = (TextView) findViewById(R.id.bazi_user_birthday);
        userHeadView = (ImageView) findViewById(R.id.bazi_user_head);
        userSexView = (ImageView) findViewById(R.id.bazi_user_sex);
        userInfoBox = (ConstraintLayout) findViewById(R.id.bazi_user_info_box_parent);
        userFileView = (TextView) findViewById(R.id.bazi_user_file);

        userInfoBox.setOnClickListener(this);
        userFileView.setOnClickListener(this);

        analyzeTab.setOnClickListener(BaZiMainActivity.this);
        jieYiTab.setOnClickListener(BaZiMainActivity.this);
        developTab.setOnClickListener(BaZiMainActivity.this);
        paiPanTab.setOnClickListener(BaZiMainActivity.this);

        jieYiHotdotShown = HotdotUtil.isJieYiHotdotVisible(BaZiMainActivity.this);
        if (jieYiHotdotShown) {
            jieYiHotdot.setVisibility(View.VISIBLE);
        }

        if (HotdotUtil.isYunChengHotdotVisible(BaZiMainActivity.this)) {
            View dot = findViewById(R.id.yuncheng_hotdot);
            dot.setVisibility(View.VISIBLE);
        }
        // The view with id test gets its own listener instead of going through onClick.
        findViewById(R.id.test).setOnClickListener(new KaiYunClickListener(this));
    }

    /**
     * Pages are added in this order: 0 analyzeFragment, 1 jieYiFragment, 2 yunChengFragment, 3
     * paiPanFragment. Every page index used by switchTab, navigateToKey, updateTabSelection and
     * onClick depends on this order.
     */
    private void initViewPager() {
        analyzeFragment = new PersonInfoFragment();
        jieYiFragment = JieYiHomeFragment.newInstance(true);
        yunChengFragment = BaziPersonAnalyzeFragment.newInstance();
        paiPanFragment = new PersonCenterFragment();
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(analyzeFragment);
        pagerAdapter.addFragment(jieYiFragment);
        pagerAdapter.addFragment(yunChengFragment);
        pagerAdapter.addFragment(paiPanFragment);
        mainPager = (CustomViewPager) findViewById(R.id.baziMainViewPager);
        // Swiping is off, so pages change only through setCurrentItem calls from tabs, intent
        // rules and navigateToKey.
        mainPager.setScrollable(false);
        mainPager.setAdapter(pagerAdapter);
        mainPager.setCurrentItem(2);
        // Keeping all four pages alive keeps their fragments attached, so the tag lookups in
        // findFragmentAt can reach pages other than the visible one.
        mainPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mainPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Sends nothing when the stored profile is incomplete. Otherwise it sends the contact's name,
     * its birthday converted to a Calendar and then a Date, and its gender; the reply goes to
     * BaZiResultCallback. contact must already be set by refreshUserInfo.
     */
    private void loadSuanFaData() {
        if (!ProfileUtil.isProfileComplete(getApplicationContext())) {
            return;
        }
        SuanFaApi.getInstance().getBaZiPaiPan(getApplicationContext(), contact.getName(), CalendarConverter.toCalendar(contact.getBirthday()).getTime(), contact.getGender(), new BaZiResultCallback(BaZiMainActivity.this));
    }

    /**
     * The boolean notification extra wins over openRule and opens page 2, item 0. For openRule,
     * "xingge_fenxi" gives switchTab(0, 0) and "shishen_xiangjie" gives switchTab(3, 3); two year
     * rules share page 2, item 2. A null, empty or unknown rule does nothing.
     */
    final void handleIntentRule() {
        Intent intent = getIntent();
        if (intent == null) return;
        boolean notification = intent.getBooleanExtra("notification", false);
        if (notification) {
            switchTab(2, 0);
            return;
        }
        String rule = intent.getStringExtra("openRule");
        if (rule != null && !rule.isEmpty()) {
            if (rule.equals("dayun_liunian")) {
                switchTab(2, 3);
            } else if (rule.equals("jinri_yuncheng")) {
                switchTab(2, 0);
            } else if (rule.equals("2017_yuncheng") || rule.equals("2018_yuncheng")) {
                switchTab(2, 2);
            } else if (rule.equals("liuyue_yuncheng")) {
                switchTab(2, 1);
            } else if (rule.equals("xingge_fenxi")) {
                switchTab(0, 0);
            } else if (rule.equals("caiyun_fenxi")) {
                switchTab(0, 1);
            } else if (rule.equals("hunlian_jianyi")) {
                switchTab(0, 2);
            } else if (rule.equals("shiye_fenxi")) {
                switchTab(0, 3);
            } else if (rule.equals("jiankang_yangsheng")) {
                switchTab(0, 4);
            } else if (rule.equals("xiantian_mingpan")) {
                switchTab(3, 0);
            } else if (rule.equals("zhuanye_mingpan")) {
                switchTab(3, 1);
            } else if (rule.equals("bazi_minggong")) {
                switchTab(3, 2);
            } else if (rule.equals("shishen_xiangjie")) {
                switchTab(3, 3);
            } else if (rule.equals("add_person")) {
                // This rule opens the person editor without changing the page.
                startActivity(new Intent(BaZiMainActivity.this, UpdatePersonActivity.class));
            } else if (rule.equals("jieyihome")) {
                if (mainPager != null) {
                    // Sets page 1 directly, with no NotifyAction call to its fragment.
                    mainPager.setCurrentItem(1);
                }
            }
        }
    }

    private void registerLoginHandler() {
        // Refreshes the login token, with the outcome handled by LoginRefreshListener; onResume
        // calls this on its first run only.
        LoginMsgHandler.getInstance().refreshToken2(getApplicationContext(), new LoginRefreshListener(this));
    }

    /**
     * Puts every tab back to its gray icon and default colour. setBounds is needed because
     * setCompoundDrawables draws with the drawable's current bounds, which are empty on a freshly
     * loaded drawable; without it the icon would not appear.
     */
    private void resetTabColors() {
        int color = getResources().getColor(R.color.bazi_main_tab_default);
        Drawable tabView1 = getResources().getDrawable(R.drawable.bazi_main_tab_analyze_gray);
        tabView1.setBounds(0, 0, tabView1.getMinimumWidth(), tabView1.getMinimumHeight());
        analyzeTab.setCompoundDrawables(null, tabView1, null, null);//只放上面
        analyzeTab.setTextColor(color);
        Drawable tabView2 = getResources().getDrawable(R.drawable.bazi_main_tab_jieyi_gray);
        tabView2.setBounds(0, 0, tabView2.getMinimumWidth(), tabView2.getMinimumHeight());
        jieYiTab.setCompoundDrawables(null, tabView2, null, null);//只放上面
        jieYiTab.setTextColor(color);
        Drawable tabView3 = getResources().getDrawable(R.drawable.bazi_main_tab_develop_gray);
        tabView3.setBounds(0, 0, tabView3.getMinimumWidth(), tabView3.getMinimumHeight());
        developTab.setCompoundDrawables(null, tabView3, null, null);//只放上面
        developTab.setTextColor(color);
        Drawable tabView4 = getResources().getDrawable(R.drawable.bazi_main_tab_paipan_gray);
        tabView4.setBounds(0, 0, tabView4.getMinimumWidth(), tabView4.getMinimumHeight());
        paiPanTab.setCompoundDrawables(null, tabView4, null, null);//只放上面
        paiPanTab.setTextColor(color);
    }

    private void postInitTask() {
        // Posting to the main looper makes UserInfoRefresher run after the current call returns,
        // for example after onCreate has finished.
        mainHandler.post(new UserInfoRefresher(this));
    }

    private void switchTab(int page, int tab) {
        switchTabAndNotify(page, tab, "");
    }

    /**
     * Selects the page, then tells its fragment which sub-item, and optional text, to show. A
     * fragment that is found must implement NotifyAction, because it is cast without a type check.
     * If no fragment is attached under the tag yet, only the page switch happens.
     */
    private void switchTabAndNotify(int page, int tab, String text) {
        mainPager.setCurrentItem(page);
        Fragment fragment = findFragmentAt(page);
        if (fragment != null) {
            NotifyAction action = (NotifyAction) fragment;
            action.notifyToDoSomething(tab, text);
        }
    }

    /**
     * Order matters. refreshUserInfo must come before loadSuanFaData and updateYindaoView, which
     * read contact and userState. initHttpClient and scheduleDelayedTask create the fields that
     * onDestroy uses.
     */
    private void initData(Bundle savedInstanceState) {
        requestStoragePermission();
        OnlineData.getInstance().init(getApplicationContext(), AppInfo.getAppKey());
        refreshUserInfo();
        loadSuanFaData();
        initViews();
        initHttpClient();
        initModule(savedInstanceState);
        initViewPager();
        printPushToken();
        scheduleDelayedTask();
        updateYindaoView(); //更新引导页
        TimeSync.syncServerTime();
        ContactManager.getInstance().syncUsers(null);
        ContactManager.getInstance().refresh();
    }

    /**
     * Takes the new page index: it notifies that page's fragment, resets all tabs, then highlights
     * one. The action bar is shown for pages 0 and 2 and hidden for page 1. Any other id,
     * including 3, falls into the last branch and hides it.
     */
    final void updateTabSelection(int id) {
        notifyFragmentChecked(id);
        resetTabColors();
        Drawable ds;
        if (id == 0) {
            ds = getResources().getDrawable(R.drawable.bazi_main_tab_analyze_sel);
            ds.setBounds(0, 0, ds.getMinimumWidth(), ds.getMinimumHeight());
            analyzeTab.setCompoundDrawables(null, ds, null, null);//只放上面
            analyzeTab.setTextColor(getResources().getColor(R.color.bazi_main_tab_sel));
            findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
        } else if (id == 1) {
            ds = getResources().getDrawable(R.drawable.bazi_main_tab_jieyi_sel);
            ds.setBounds(0, 0, ds.getMinimumWidth(), ds.getMinimumHeight());
            jieYiTab.setCompoundDrawables(null, ds, null, null);//只放上面
            jieYiTab.setTextColor(getResources().getColor(R.color.bazi_main_tab_sel));
            findViewById(R.id.action_bar).setVisibility(View.GONE);
        } else if (id == 2) {
            ds = getResources().getDrawable(R.drawable.bazi_main_tab_develop_sel);
            ds.setBounds(0, 0, ds.getMinimumWidth(), ds.getMinimumHeight());
            developTab.setCompoundDrawables(null, ds, null, null);//只放上面
            developTab.setTextColor(getResources().getColor(R.color.bazi_main_tab_sel));
            findViewById(R.id.action_bar).setVisibility(View.VISIBLE);
        } else {
            ds = getResources().getDrawable(R.drawable.bazi_main_tab_paipan_sel);
            ds.setBounds(0, 0, ds.getMinimumWidth(), ds.getMinimumHeight());
            paiPanTab.setCompoundDrawables(null, ds, null, null);//只放上面
            paiPanTab.setTextColor(getResources().getColor(R.color.bazi_main_tab_sel));
            findViewById(R.id.action_bar).setVisibility(View.GONE);
        }
    }

    /**
     * Returns null when no fragment is registered under that tag yet.
     */
    private Fragment findFragmentAt(int position) {
        String tag = fragmentTag(position);
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    // Same tag format as FragmentPagerAdapter gives its page fragments
    private String fragmentTag(int viewPagerId) {
        return "android:switcher:" + R.id.baziMainViewPager + ":" + viewPagerId;
    }

    private void notifyFragmentChecked(int id) {
        Fragment fr = findFragmentAt(id);
        // Unlike switchTabAndNotify, this checks the type first, so a page whose fragment does not
        // implement NotifyAction is skipped.
        if (fr != null && fr instanceof NotifyAction) {
            NotifyAction action = (NotifyAction) fr;
            action.notifyCurrentItemCheck(mainPager);
        }
    }

    /**
     * Sends one analytics event per tab. Ids 0, 1 and 2 map to their own events, while 3 or any
     * other id keeps the default chart event. A failure is logged and printed, never rethrown.
     */
    final void reportTabClick(int tabId) {
        try {
            String strStat = StatEvents.chartTabClick;
            switch (tabId) {
                case 0:
                    strStat = StatEvents.personalTabClick;
                    break;
                case 1:
                    strStat = StatEvents.relationTabClick;
                    break;
                case 2:
                    strStat = StatEvents.fortuneTabClick;
                    break;

            }
            MobclickAgent.onEvent(getApplicationContext(), strStat);
        } catch (Exception e) {
            DebugConfig.log("主页面的友盟统计失败！");
            e.printStackTrace();
        }
    }

    /**
     * Both are set by scheduleDelayedTask; onDestroy removes the pending task through them, so
     * they must exist before the activity is destroyed.
     */
    private Handler delayHandler;
    private Runnable delayedTask;

    private void scheduleDelayedTask() {
        delayHandler = new Handler();
        delayedTask = new MainActivityRunnable(this);
        // Runs MainActivityRunnable 1500 ms after setup, unless onDestroy removes it first.
        delayHandler.postDelayed(delayedTask, 1500L);
    }

    /**
     * Builds and shows the package purchase dialog. The remote config bazi_taocan is parsed as
     * JSON into per-option values; a parse failure leaves them null. Purchase state is reloaded
     * through refreshUserInfo before the options are set.
     */
    private void showPackageDialog() {
        MobclickAgent.onEvent(getApplicationContext(), "V308_Analysis_Package_Click");
        View dialogView = View.inflate(getActivity(), R.layout.bazi_all_order, null);
        TextView title = dialogView.findViewById(R.id.bazi_taocan_title_tv);

        RadioButton quanpanOrder = dialogView.findViewById(R.id.radio_quanpan);
        RadioButton taocanChsj = dialogView.findViewById(R.id.radio_fourSelect);
        RadioButton taocanMgss = dialogView.findViewById(R.id.radio_mgss);
        RadioButton taocanLNDY = dialogView.findViewById(R.id.radio_lndy);

        Button btnPay = dialogView.findViewById(R.id.btn_bazi_pay);
        MultiLineRadioGroup rg = dialogView.findViewById(R.id.rdp_select);
        String taocan = DensityUtil.getConfig("bazi_taocan");
        String titleText = null;
        String taocanAll = null;
        String taocanChsj_ = null;
        String taocanMgss_ = null;
        String taocanLnDy_ = null;

        if (!TextUtils.isEmpty(taocan)) {
            try {
                JSONObject object = new JSONObject(taocan);
                titleText = object.optString("taocanTitle");
                taocanAll = object.optString("taocanAll");
                taocanChsj_ = object.optString("taocanChsj");
                taocanMgss_ = object.optString("taocanMgSs");
                taocanLnDy_ = object.optString("taocanLnDy");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextUtils.isEmpty(titleText);

        String finalTaocanAll = taocanAll;
        String finalTaocanChsj_ = taocanChsj_;
        String finalTaocanMgss_ = taocanMgss_;
        String finalTaocanLnDy_ = taocanLnDy_;

        // With no config, no listener is attached, so option changes are not seen by
        // OrderTypeChangeListener.
        if (!TextUtils.isEmpty(taocan)) {
            rg.setOnCheckedChangeListener(new OrderTypeChangeListener(this, quanpanOrder, taocanChsj, taocanMgss, taocanLNDY, finalTaocanAll, finalTaocanChsj_, finalTaocanMgss_, finalTaocanLnDy_));
        }
        AlertDialog alertPayDialog = new AlertDialog.Builder(getActivity()).setView(dialogView).setCancelable(true).create();

        refreshUserInfo();
        boolean isAllPaied = userState.isChsjPaid();
        boolean is45Paied = userState.isMgssPaid();
        // This option counts as paid when either lndy or the 2018 year purchase is paid.
        boolean isYunChengPaied = userState.isLndyPaid() || userState.isYearPaid(2018);

        rg.clearCheck();
        // With nothing paid, the full option is preselected. Otherwise the first unpaid of mgss,
        // then lndy, is selected, else chsj. Example: with only chsj paid, mgss is checked.
        if (isAllPaied || is45Paied || isYunChengPaied) {
            if (!is45Paied) {
                taocanMgss.setChecked(true);
            } else if (!isYunChengPaied) {
                taocanLNDY.setChecked(true);
            } else {
                taocanChsj.setChecked(true);
            }
        } else {
            quanpanOrder.setChecked(true);
        }
        // Each paid option disables its own button and the full option; with all three paid, the
        // pay button is disabled too.
        if (isYunChengPaied) {
            taocanLNDY.setEnabled(false);
            quanpanOrder.setEnabled(false);
        }
        if (is45Paied) {
            taocanMgss.setEnabled(false);
            quanpanOrder.setEnabled(false);
        }
        if (isAllPaied) {
            taocanChsj.setEnabled(false);
            quanpanOrder.setEnabled(false);
        }
        if (isAllPaied && is45Paied && isYunChengPaied) {
            btnPay.setEnabled(false);
        }

        View.OnClickListener btnListener;
        // For the example contact every option is disabled, and the button leads to editing the
        // person instead of placing an order.
        if (contact.getIsExample()) {
            taocanLNDY.setEnabled(false);
            taocanMgss.setEnabled(false);
            taocanChsj.setEnabled(false);
            quanpanOrder.setEnabled(false);
            btnListener = new UpdatePersonClickListener(this, alertPayDialog);

        } else {
            btnListener = new OrderConfirmListener(this, rg, alertPayDialog, taocan);
        }
        btnPay.setOnClickListener(btnListener);
        alertPayDialog.show();
    }

    private void initHttpClient() {
        httpClient = MMCHttpClient.getInstance(getApplicationContext());
    }

    private HttpClient httpClient;

    /**
     * Creates the payment helper and passes it the saved state; onActivityResult and onDestroy
     * forward to it as well.
     */
    protected void initModule(Bundle savedInstanceState) {
        moduleHelper = new BaziPayHelper(getActivity());
        moduleHelper.onCreate(savedInstanceState);
    }

    /**
     * Maps a service key to a page and sub-item, then calls switchTabAndNotify. The defaults are
     * page 2, item 0, with arg passed through; an empty key also gets these. bazi_month and
     * bazi_year keep page 2 with items 1 and 2. Other keys are searched by row in
     * BaziPayHelper.SERVICE_NAMES: rows 0 to 3 map to page 0, items 1 to 4; row 4 to page 3, item
     * 2; row 5 to page 3, item 3; row 6 to page 2, item 3. arg is cleared for every such key,
     * matched or not.
     */
    public void navigateToKey(String strKey, String arg) {
        int vPagerId = 2;
        int itemId = 0;
        if (!TextUtils.isEmpty(strKey)) {
            switch (strKey) {
                case "bazi_month":
                    itemId = 1;
                    break;
                case "bazi_year":
                    itemId = 2;
                    break;
                default: {
                    for (int i = 0; i < BaziPayHelper.SERVICE_NAMES.length; i++) {
                        for (int j = 0; j < BaziPayHelper.SERVICE_NAMES[i].length; j++) {
                            if (BaziPayHelper.SERVICE_NAMES[i][j].equals(strKey)) {
                                switch (i) {
                                    case 0:
                                        vPagerId = 0;
                                        itemId = 1;
                                        break;
                                    case 1:
                                        vPagerId = 0;
                                        itemId = 2;
                                        break;
                                    case 2:
                                        vPagerId = 0;
                                        itemId = 3;
                                        break;
                                    case 3:
                                        vPagerId = 0;
                                        itemId = 4;
                                        break;
                                    case 4:
                                        vPagerId = 3;
                                        itemId = 2;
                                        break;
                                    case 5:
                                        vPagerId = 3;
                                        itemId = 3;
                                        break;
                                    case 6:
                                        vPagerId = 2;
                                        itemId = 3;
                                        break;
                                }
                                // This break leaves only the inner loop, so the row scan continues
                                // and a match in a later row would overwrite the result.
                                break;
                            }
                        }
                    }
                    arg = "";
                }
            }
        }

        switchTabAndNotify(vPagerId, itemId, arg);
    }

    @Override
    protected void setupTopBarView(MMCTopBarView topBar) {
        // Clicks on the left area of the top bar go to RefreshClickListener.
        topBar.getLeftLayout().setOnClickListener(new RefreshClickListener(this));
    }

    @Override
    protected void setupTopRightButton(Button paramButton) {
        // Clicks on the top-right button go to AdminUserClickListener.
        paramButton.setOnClickListener(new AdminUserClickListener(this));
    }

    private TextView userFileView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are handed to the payment helper.
        moduleHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // A pending order record takes the first back press: the flag is cleared and
        // OrderRecordActivity opens with FLAG_ACTIVITY_NEW_TASK, while this activity stays in
        // place.
        if (orderRecordPending) {
            orderRecordPending = false;
            Intent intent = new Intent(this, OrderRecordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
        } else {
            super.onBackPressed();
        }
    }

    private ImageView jieYiHotdot;
    private boolean jieYiHotdotShown;

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        int pos = mainPager.getCurrentItem();
        if (v == analyzeTab && (pos != 0)) {
            mainPager.setCurrentItem(0);
        } else if (v == jieYiTab && (pos != 1)) {
            mainPager.setCurrentItem(1);
            // Uses the value cached in initViews rather than querying HotdotUtil again.
            if (jieYiHotdotShown) {
                HotdotUtil.clearJieYiHotdot(BaZiMainActivity.this);
                jieYiHotdot.setVisibility(View.GONE);
            }
        } else if (v == developTab && (pos != 2)) {
            mainPager.setCurrentItem(2);
            if (HotdotUtil.isYunChengHotdotVisible(BaZiMainActivity.this)) {
                HotdotUtil.clearYunChengHotdot(BaZiMainActivity.this);
                View dot = findViewById(R.id.yuncheng_hotdot);
                dot.setVisibility(View.GONE);
            }
        } else if (v == paiPanTab && (pos != 3)) {
            mainPager.setCurrentItem(3);
        } else if (v == guideView) {
            showPackageDialog();
        } else if (v == userInfoBox) {
            orderRecordPending = false;
            openPersonCenter();
        }else if(v == userFileView){
            MobclickAgent.onEvent(getApplicationContext(), "V308_Analysis_adminuser_Click");
            startActivity(new Intent(v.getContext(), UpdatePersonActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bazi_main_activity);
        UserTools.addUpDataUserListener(this);
        initData(savedInstanceState);
        requestTopView(false);
        postInitTask();
    }

    @Override
    protected void onDestroy() {
        delayHandler.removeCallbacks(delayedTask);
        removeYindaoView();
        UserTools.removeUpDataUserListener(this);
        httpClient.cancelRequest(this);
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
        }
        if (moduleHelper != null)
            moduleHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntentRule();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() instanceof VisionListener) {
            VisionListener visible = (VisionListener) pagerAdapter.getCurrentFragment();
            if (visible != null) {
                visible.onVisible(false);
            }
        }
    }

    @Override
    public void onPayCancel() {
    }

    @Override
    public void onPayFailture() {
    }

    @Override
    public void onPaySuccess(String msg) {
        UserTools.notifyUpdataUser();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the permission helper receive the code-100 result requested in
        // requestStoragePermission.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null && pagerAdapter.getCurrentFragment() instanceof VisionListener) {
            VisionListener visible = (VisionListener) pagerAdapter.getCurrentFragment();
            if (visible != null) {
                visible.onVisible(true);
            }
        }
        if (!DensityUtil.isNetworkAvailable()) {
            Toast.makeText(BaZiMainActivity.this, R.string.bazi_net_no_open, Toast.LENGTH_LONG).show();
        }

        if (firstResume) {
            registerLoginHandler();
            firstResume = false;
        }
    }
    /**
     * Cleared on the first onResume, so registerLoginHandler runs once per activity instance.
     */
    private boolean firstResume = true;


    @Override
    public void onUpdataUser() {
        refreshUserInfo();
        loadSuanFaData();
        updateYindaoView();
        postInitTask();
    }

    /**
     * Hides the floating guide button when UserTools or the purchase state says so. Otherwise it
     * shows the button, inflating it only once and adding it to the content root at bottom-end,
     * 105 dp from the bottom and 12 dp from the right. Clicks on it reach onClick, which opens the
     * package dialog.
     */
    public void updateYindaoView() {
        if (UserTools.shouldHideGuide(getApplicationContext()) || (userState != null && userState.shouldHideGuide())) {
            if (guideView != null) {
                guideView.setVisibility(View.GONE);
            }
            return;
        }

        if (guideView == null) {
            LayoutInflater infalter = LayoutInflater.from(this);
            guideView = infalter.inflate(R.layout.eightcharacter_view_yindao2, null);
            guideView.setOnClickListener(this);
            ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.END;
            params.bottomMargin = MMCUtil.dpToPx(getApplicationContext(), 105);
            params.rightMargin = MMCUtil.dpToPx(getApplicationContext(), 12);
            root.addView(guideView, params);
        } else {
            guideView.setVisibility(View.VISIBLE);
        }
    }

    public ContactWrapper getContact() {
        return contact;
    }

    public PurchaseStatus getUserState() {
        return userState;
    }

    public CustomViewPager getMainPager() {
        return mainPager;
    }

    public BaziPayHelper getModuleHelper() {
        return moduleHelper;
    }

    /**
     * Reloads the current contact and builds a fresh PurchaseStatus from it, so both fields
     * describe the same person. Code that reads userState calls this first to see current
     * payments.
     */
    public void refreshUserInfo() {
        contact = UserTools.getCurrentContact(getBaseContext());
        userState = new PurchaseStatus(contact);
    }

    public void openPersonCenter() {
        startActivity(new Intent(BaZiMainActivity.this, BaZiPersonCenterActivity.class));
    }

    /**
     * Detaches the guide button and drops the reference, so a later updateYindaoView inflates a
     * new one.
     */
    public void removeYindaoView() {
        if (guideView != null) {
            ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
            root.removeView(guideView);
            guideView = null;
        }
    }

    private ScheduledExecutorService scheduler;
}
