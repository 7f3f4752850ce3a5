/*
 * Acts as the home screen: it loads the stored default user case (or builds a blank one) into a
 * shared view model, drives a bottom navigation bar, and swaps the content area between the
 * guide-pay, family-name input and analysis fragments. The fragments call back through the
 * listener interfaces it implements. Child screens report back through onActivityResult under
 * request code 10086, with result codes that choose reloading, payment or analysis. A broadcast
 * with action "updateUserDataView" reloads the case from the archive store and routes again.
 * onCreate runs initViewModel, then loadUserCase, then initBottomNav.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import analytics.LogPickManager;
import analytics.log.InfoLog.InfoRequest;

import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.NameRecordRepository;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.ui.dialog.PrivacyPolicyDialogFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputAnalysisFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputFamilyFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameListCollectionFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainGuidePayFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainSettingMenuFragment;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.appqingmingjieming.utils.NameActionHandler;
import com.talvavan.appqingmingjieming.utils.NameBeanConverter;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.AnalyticsUtils;
import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.service.name.corename.CoreNameService;
import com.luojilab.component.componentlib.router.Router;
import com.velviria.core.action.messagehandle.LaunchImageMessageHandler;
import com.velviria.core.share.MMCLaunchImageTools;
import com.velviria.talvavan.plugin.talvavan_database.dbcontrol.impl.TalvavanDatabase;
import com.velviria.lamandys.liba_datapick.compent.LogPickLifecycleObserver;
import com.velviria.push.core.util.UmengPushUtil;

import java.util.Calendar;

import oms.mmc.tools.OnlineData;
import oms.mmc.tools.UmengUtils;
import oms.mmc.util.AppInitManager;
import oms.mmc.util.ChannelUtil;

/**
 * 姓名主页面
 */
public class NameMainActivity extends BaseFActivity implements NameInputFamilyFragment.OnFragmentInteractionListener, NameMainGuidePayFragment.OnListFragmentInteractionListener, NameListCollectionFragment.OnListFragmentInteractionListener, NameInputAnalysisFragment.OnFragmentInteractionListener, NameMainSettingMenuFragment.OnFragmentInteractionListener, LogPickLifecycleObserver {
    /**
     * 用户档案
     */
    private BaseArchiveBean archive;
    /**
     * The activity's own identity string, passed as the tag for the record save and update calls.
     */
    private String tag = toString();
    /**
     * Fetched in onCreate, again in onNewIntent and again on each refresh broadcast.
     */
    private TalvavanDatabase database;
    /**
     * 本地档案
     */
    UserCaseBean userCase;
    private int selectedTab = 0;

    private NameUserCaseViewModel viewModel;
    private NameInputFamilyFragment familyFragment;
    private NameInputAnalysisFragment analysisFragment;
    /**
     * 设置的菜单
     */
    NameMainSettingMenuFragment settingMenuFragment;
    private NameMainGuidePayFragment guidePayFragment;
    NameListCollectionFragment collectionFragment;
    /**
     * Kept so onDestroy can unregister the same receiver that onCreate registered.
     */
    private UserDataReceiver userDataReceiver;
    /**
     * Created when the field is initialized, with this activity passed in; selectPayTab also calls
     * it directly, besides the bar calling it on taps.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener listener = new MainNavigationListener(this);

    BottomNavigationView bottomNav;


    /**
     * 入口函数
     */
    public static void launch(Context context, String key, UserCaseBean userCase) {
        Intent intent = new Intent(context, NameMainActivity.class);
        intent.putExtra("key", key);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The three show methods switch content through here, replacing whatever fragment is in the
     * R.id.fl_fragment container.
     */
    final void showFragment(Fragment fragment) {
        replaceFragment(R.id.fl_fragment, fragment);
    }

    /**
     * 显示引导页
     */
    private void showGuidePay() {
        // Each content fragment is created on first use and reused afterwards, so switching back
        // shows the same instance.
        if (guidePayFragment == null) {
            guidePayFragment = NameMainGuidePayFragment.newInstance();
        }
        showFragment(guidePayFragment);
    }

    private long lastBackPressTime = 0;

    /**
     * 显示姓名输入框
     */
    private void showFamilyInput() {
        if (familyFragment == null) {
            familyFragment = new NameInputFamilyFragment();
        }

        showFragment(familyFragment);
    }

    /**
     * 显示智能分析
     */
    final void showAnalysis() {
        if (analysisFragment == null) {
            analysisFragment = new NameInputAnalysisFragment();
        }
        // The top-left control is hidden each time the analysis fragment is shown from this
        // screen.
        analysisFragment.setTopLeftVisible(false);
        showFragment(analysisFragment);
    }

    /**
     * 选择支付页面
     */
    private void selectPayTab() {
        // Passes the pay item straight to the listener the bar uses, so that item's handling runs
        // without a tap; used at startup and after returning from child screens.
        MenuItem item = bottomNav.getMenu().findItem(R.id.navigation_pay);
        listener.onNavigationItemSelected(item);
    }

    private void showLaunchAd() {
        MMCLaunchImageTools mmcLaunchImageTools = MMCLaunchImageTools.getInstance();
        mmcLaunchImageTools.showLaunchImage(this, 1);

        mmcLaunchImageTools.showLaunchImageWithHandler(this, 1, new LaunchImageMessageHandler());
    }

    /**
     * 登录事件
     */
    private void onLogin() {
    }


    private void checkFirstInstall() {
        // The flag defaults to true when it has never been stored, and only onDestroy writes it as
        // false. So the first-install event is logged on each creation until the activity has been
        // destroyed once.
        boolean isFirstInstall = (boolean) SharedPreferencesUtils.get(getActivity(), "isFirstInstall", true);
        if (isFirstInstall) {
            AnalyticsUtils.logFirstInstall(this);
        }
    }

    private void initBottomNav() {
        this.bottomNav = (BottomNavigationView) findViewById(R.id.navigation);
        this.bottomNav.setOnNavigationItemSelectedListener(listener);

        // A ColorStateList uses the first state set that matches: the negated state_checked entry
        // matches unchecked items, and the second entry matches the checked one.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},    //Normal
                new int[]{android.R.attr.state_checked},     //Selected
        };
        int[] colors = new int[]{
                getActivity().getResources().getColor(R.color.hame_home_tabname_unselected),
                getActivity().getResources().getColor(R.color.hame_home_tabname_selected)
        };
        ColorStateList csl = new ColorStateList(states, colors);
        bottomNav.setItemTextColor(csl);
        // A null tint list leaves the menu icons in their own drawable colors instead of tinting
        // them.
        bottomNav.setItemIconTintList(null);
        // Runs last, once the bar and its listener are in place.
        selectPayTab();
    }


    private void showPrivacyDialog() {
        //读取用户是否同意
        boolean agree = (boolean) SharedPreferencesUtils.get(this, PrivacyPolicyDialogFragment.AGREE_POLICY_KEY, false);
        if (!agree) {//用户不同意，显示隐私协议对话框
            PrivacyPolicyDialogFragment.showPolicyDialog(this);
        }
    }

    private void handleSplashAd() {
        //启动广告
        boolean isSplashAd = getIntent().getBooleanExtra("OpenSplashAd", false);
        if (isSplashAd) {
            this.showLaunchAd();
        }
    }

    /**
     * 初始化viewModel
     */
    private void initViewModel() {
        // ViewModelProviders scopes the model to this activity, so the later calls from
        // onNewIntent and the receiver get the same instance, as does any fragment that asks for
        // it with this activity.
        viewModel = ViewModelProviders.of(this)
                .get(NameUserCaseViewModel.class);
        //加载本地档案
        if (userCase != null) {
            // A null field leaves the model's existing case untouched.
            viewModel.setUserCase(userCase);
        }
    }

    /**
     * 已有姓氏和档案时显示引导界面，否则显示姓氏输入
     */
    final void routeByFamilyName() {
        // The guide screen needs all of these: a case whose checkFamilyName passes, a non-null
        // archive id, and a non-empty family name in the view model's case. Otherwise the
        // family-name input is shown.
        if (viewModel != null && userCase != null && userCase.checkFamilyName() && userCase.getArchiveId() != null && viewModel != null && !viewModel.getUserCase().getName().getFamilyName().equals("")) {
            showGuidePay();
            return;
        }
        showFamilyInput();
    }

    /**
     * 加载用户
     */
    final void loadUserCase() {
        // A case is created only when none exists yet, so the blank-profile branch has an object
        // to fill.
        if (userCase == null) {
            userCase = new UserCaseBean();
        }

        UserCaseBean dbCase = ArchiveManager.getInstance().getDefaultUserCase();
        //如果档案不存在
        if (dbCase == null) {
            userCase.setFamilyName("");
            userCase.setGivenName("");

            userCase.setSize(UserCaseBean.Size.Double);
            userCase.setGender(UserCaseBean.Gender.Male);

            Calendar calendar = Calendar.getInstance();
            // Zeroing the calendar first clears the milliseconds, which set() leaves alone. The
            // birthday becomes the current hour with minutes and seconds at zero: 14:37:22.512
            // today becomes 14:00:00.000 today.
            calendar.setTimeInMillis(0);
            calendar.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 0, 0);
            userCase.setBirthday(calendar.getTimeInMillis(), UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);
        } else {
            if (archive != null) {
                userCase.setFamilyName(archive.getFamily_name());
                userCase.setGender(archive.getGender());
            }
            // From here on the field refers to the stored default case itself.
            userCase = dbCase;
        }
        // Pushing the result keeps the shared view model in step with the field. During onCreate
        // the model already exists because initViewModel ran first.
        if (viewModel != null) {
            viewModel.setUserCase(userCase);
        }
    }


    /**
     * 更新tab的图标
     */
    final void updateTabIcons() {
        bottomNav.getMenu().findItem(R.id.navigation_pay).setIcon(R.mipmap.name_ic_tab_1_unselector);
        bottomNav.getMenu().findItem(R.id.navigation_analysis).setIcon(R.mipmap.name_ic_tab_2_unselector);
        bottomNav.getMenu().findItem(R.id.navigation_setting).setIcon(R.mipmap.name_ic_tab_5_unselector);
    }

    @Override
    public void addName() {
        NameInputAnalysisActivity.start(this);

    }

    @Override
    public void delete(final NameBean nameBean) {
        // The name service is looked up by its simple class name through the component router.
        // When no such service is registered, nothing is deleted and no callback runs.
        CoreNameService coreNameService = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        if (coreNameService != null) {
            coreNameService.deleteCollection(this, nameBean.getCollection().getCollectionId(), new NameDeleteCallback(this, nameBean));
        }
    }

    @Override
    public void goNameAnalysis(UserCaseBean userCase) {
        // A null case coming back from a child screen is ignored.
        if (userCase == null) {
            return;
        }
        this.userCase = userCase;
        //将名传过来
        this.userCase.setGivenName(userCase.getName().getGivenName());
        this.userCase.setFamilyName(userCase.getName().getFamilyName());
        // The case is converted to a record and saved as a new record; RecordAddCallback receives
        // that same record for the follow-up.
        RecordModel record = NameRecordRepository.getInstance().toRecordModel(this.userCase);
        NameRecordRepository.getInstance().saveRecord(getActivity(), tag, record, new RecordAddCallback(this, record));

    }

    @Override
    public void goNamePay(UserCaseBean userCase) {

        if (userCase == null) {
            return;
        }
        this.userCase = userCase;

        // Unlike goNameAnalysis, this updates an existing record, and RecordCreateCallback also
        // receives the case.
        RecordModel record = NameRecordRepository.getInstance().toRecordModel(this.userCase);
        NameRecordRepository.getInstance().updateRecord(getActivity(), tag, record, new RecordCreateCallback(this, record, userCase));
    }

    @Override
    public void login() {
        onLogin();
    }

    @Override
    public void loginOut() {
    }

    /**
     * 处理页面返回值
     *
     * @param requestCode 请求
     * @param resultCode  结果
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch but the last requires request code 10086; the last handles request code 2.
        // Result 7 reloads the case, selects the pay tab and hides the family fragment's top-left
        // text.
        if (requestCode == 10086 && resultCode == 7) {
            this.loadUserCase();
            selectPayTab();
            if (familyFragment != null) {
                familyFragment.hideTopLeftText();
            }
        }

        // Result 8 returns to the pay tab and reopens family-name input, unless the current family
        // name is empty.
        if (requestCode == 10086 && resultCode == 8) {
            selectPayTab();
            if (("").equals(userCase.getName().getFamilyName())) {
                return;
            }
            onAddFamilyName();
        }

        //支付
        if (requestCode == 10086 && resultCode == 9) {
            // Result 9 is what NameInputFamilyActivity.goNamePay sets, with the case under
            // "userCase"; data is dereferenced, so it must be non-null.
            UserCaseBean userCase = (UserCaseBean) data.getExtras().getSerializable("userCase");
            goNamePay(userCase);
        }

        //分析
        if (requestCode == 10086 && resultCode == 10) {
            // Result 10 carries a case under the same key and leads to analysis.
            UserCaseBean userCase = (UserCaseBean) data.getExtras().getSerializable("userCase");
            goNameAnalysis(userCase);
        }

        //选择
        if (requestCode == 10086 && resultCode == 11) {
            // Result 11 for request 10086, and result 11 for request 2 below, both reload the
            // case, select the pay tab and route by family name.
            this.loadUserCase();
            selectPayTab();
            routeByFamilyName();
        }

        if (requestCode == 2 && resultCode == 11) {
            this.loadUserCase();
            selectPayTab();
            routeByFamilyName();
        }
    }

    @Override
    public void onAddFamilyName() {
        NameInputFamilyActivity.launch(this);
    }

    @Override
    public void onBackPressed() {
        // The screen exits only on a second press within 2000 ms. With the last press at 10000 ms,
        // a press at 11500 ms closes the screen, while a press at 12500 ms shows the hint again
        // and becomes the new last press. Because the starting value is 0, the first press shows
        // the hint.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.name_tips_exit, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCollection() {
        showAnalysis();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitManager.getInstance().init();
        setContentView(R.layout.name_activity_main);
        database = TalvavanDatabase.getInstance(getBaseContext());

        // The view model has to exist first so loadUserCase can push the loaded case into it.
        initViewModel();
        loadUserCase();
        initBottomNav();
        UserDataReceiver receiver = new UserDataReceiver();
        //注册广播接收器
        userDataReceiver = receiver;
        IntentFilter filter = new IntentFilter();
        filter.addAction("updateUserDataView");      // 只有持有相同的action的接受者才能接收此广播
        // Paired with the unregisterReceiver call in onDestroy, which uses the stored reference.
        registerReceiver(receiver, filter);
        //数据平台
        OnlineData.getInstance().setCallback(new MainDataCallback(this));
        showPrivacyDialog();
        handleSplashAd();
        checkFirstInstall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //安装后首次标记
        SharedPreferencesUtils.put(getActivity(), "isFirstInstall", false);
        if (userDataReceiver != null) {
            unregisterReceiver(userDataReceiver);
        }
    }

    @Override
    public void onListFragmentInteraction(NameBean nameBean) {
        //查找档案
        ArchiveManager archiveManager = ArchiveManager.getInstance();
        // Looks up the stored archive by the collection's archive id. When it is found, its names
        // are replaced by the collected name before analysis; otherwise the collection's own
        // embedded case is used.
        UserCaseBean userCase = archiveManager.getUserCase(nameBean.getCollection().getUserCase().getArchiveId());
        if (userCase != null) {

            userCase.setFamilyName(nameBean.getCollection().getUserCase().getName().getFamilyName());
            userCase.setGivenName(nameBean.getCollection().getUserCase().getName().getGivenName());

            NameAnalysisActivity.startWithNames(getActivity(), userCase, nameBean, false, "", "home");
        } else {
            NameAnalysisActivity.startWithNames(getActivity(), nameBean.getCollection().getUserCase(), nameBean, false, "", "home");
        }
        //统计
        UmengUtils.trackEventWithValue(getActivity(), "V100_Collection", "解析姓名");
    }

    @Override
    public void onNameArchives() {
        NameArchivesActivity.start(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        database = TalvavanDatabase.getInstance(getBaseContext());
        initViewModel();
        loadUserCase();
        // Of the two tests, only the key "addName" passes; any other key, or none, just reloads
        // the case.
        String key = intent.getStringExtra("key");
        if (!"bazi".equals(key) && "addName".equals(key)) {
            selectPayTab();
            onAddFamilyName();
        }
    }

    @Override
    public void onPayDisplay() {
        routeByFamilyName();
    }

    @Override
    public void onPaySelect(ApiPayListBean.DataBean selectedPay) {

        //统计
        UmengUtils.trackEventWithValue(getActivity(), "V100_qihaoming_TAB", selectedPay.getName());

        //查找档案
        userCase = viewModel.getUserCase();
        NameActionHandler.handleAction(this, userCase, selectedPay, "qiming");
    }

    /**
     * 选择八字tab
     */
    @Override
    public void onSelectBaziTab() {
    }

    @Override
    public void startAppLogPick() {
        // Builds a device info request carrying the install channel and the push device token,
        // then sends it.
        InfoRequest infoRequest = LogPickManager.getInstance().newInfoRequest();

        String channel = ChannelUtil.getChannel(this);
        infoRequest.setChannel(channel);
        infoRequest.setDeviceToken(UmengPushUtil.getDeviceToken(this));

        infoRequest.build().send();
    }

    /**
     * An inner class, so it can reach the activity's fields and methods directly.
     */
    class UserDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // 根据不同的广播内容，要执行不同的操作
                if ("updateUserDataView".equals(action)) {
                    database = TalvavanDatabase.getInstance(getBaseContext());
                    initViewModel();
                    //按当前档案ID重新读取档案
                    archive = ArchiveManager.getInstance().convertToArchive(ArchiveManager.getInstance().findContact(userCase.getArchiveId()));
                    userCase = NameBeanConverter.toUserCase(archive);
                    SharedPreferencesUtils.put(getActivity(), "userCaseCache", GsonUtils.toJson(userCase));
                    // loadUserCase then replaces the field with the stored default case if one
                    // exists, and pushes the result to the view model.
                    loadUserCase();

                    selectPayTab();
                    // Picks the guide or input screen from the refreshed case.
                    routeByFamilyName();
                }
            }
        }
    }

}
