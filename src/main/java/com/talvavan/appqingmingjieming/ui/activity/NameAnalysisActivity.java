/*
 * Shows the analysis of one name for a user case. The launch extras give the case, the name and
 * the flags; the header and three analysis pages are built at once, and two asynchronous loads
 * complete the screen. The record fetch started in onCreate fills archive and the pay-item load
 * fills payTab; each answer calls initTabs again, which adds the fourth page only when both have
 * arrived. Name data flows through the two view models, whose observers feed the pages, and
 * payment results come back through onActivityResult into NameV3PayHelper.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.luojilab.component.componentlib.router.Router;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.NameRecordRepository;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.repository.db.control.NameCollectProvider;
import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.appqingmingjieming.ui.fragment.NameListNameFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameAnalysisZiXingFragment;
import com.talvavan.appqingmingjieming.ui.fragment.ShengXiaoFragment;
import com.talvavan.appqingmingjieming.ui.fragment.XiyongshenFragment;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameDisplayViewModel;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.lib.base.BaseTalvavanActivity;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.widget.tablayout.TabLayout;
import com.talvavan.service.name.corename.CoreNameService;

import java.util.ArrayList;
import java.util.List;

import analytics.ClickTracker;
import oms.mmc.naming.modul.UserInfo;
import oms.mmc.tools.UmengUtils;

/**
 * 姓名解析：名字与评分的头部，下面是喜用神、字形音义、生肖喜忌三页解析，档案与付费项到了之后加第四页热荐好名；
 * 底部的提示条是悬浮按钮（FloatButtonClickListener），第四页上它打开套餐支付。
 */
public class NameAnalysisActivity extends BaseTalvavanActivity implements NameAnalysisZiXingFragment.OnListFragmentInteractionListener, NameListNameFragment.OnListFragmentInteractionListener {

    /**
     * 解析用户输入的名字，名字由字形解析的结果得出
     */
    public static void startWithCase(Activity activity, UserCaseBean userCase, boolean openAnalyzeGender, String analysisMode, String intentMode) {
        // Passes no NameBean and allows collecting.
        startWithGender(activity, userCase, null, openAnalyzeGender, analysisMode, intentMode, true);
    }

    /**
     * 解析已收藏的名字
     */
    public static void startWithNames(Activity activity, UserCaseBean userCase, NameBean nameBean, boolean openAnalyzeGender, String analysisMode, String intentMode) {
        // Passes the name and turns collecting off.
        startWithGender(activity, userCase, nameBean, openAnalyzeGender, analysisMode, intentMode, false);
    }

    /**
     * openAnalyzeGender is the gender the analysis assumes when the case's own gender is unknown
     * (true for male). analysisMode is the result tab the name came from.
     */
    public static void startWithGender(Activity activity, UserCaseBean userCase, NameBean nameBean, boolean openAnalyzeGender, String analysisMode, String intentMode, boolean canCollect) {
        // Every extra key here is read back by readArguments, so a renamed key must change in both
        // places.
        Intent intent = new Intent(activity, NameAnalysisActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        bundle.putSerializable("nameBean", nameBean);
        bundle.putBoolean("openAnalyzeGender", openAnalyzeGender);
        bundle.putString("analysisMode", analysisMode);
        bundle.putString("intentMode", intentMode);
        bundle.putBoolean("canCollect", canCollect);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    UserCaseBean userCase;
    NameBean nameBean;
    boolean openAnalyzeGender;
    /**
     * Holds the analysisMode extra, which is also passed on to hot-name analyses and to tracking.
     */
    String nameMode;
    /**
     * Copied from nameMode when the arguments are read.
     */
    String payDefaultTab;
    private String intentMode;
    boolean isUnlocked;
    int unusedCounter;

    /**
     * Null until PayTabCallBack delivers it; subscribePay loads it only while it is still null.
     */
    ApiPayTab payTab;
    /**
     * Null until the record fetch answers; the hot-names page reads its unlock state, so that page
     * waits for it.
     */
    BaseArchiveBean archive;
    ArchiveManager archiveStore = ArchiveManager.getInstance();
    /**
     * One reload flag per page index, sized for the most pages the adapter can hold;
     * refreshFragments rebuilds the flagged pages and clears their flags.
     */
    boolean[] fragmentReload = new boolean[]{false, false, false, false};
    private NameV3PayHelper payHelper;
    NameCollectProvider collectProvider;
    List<UserInfo> userInfoList;
    private ContentObserver collectObserver;
    /**
     * Per-instance tag attached to this screen's record requests.
     */
    private String tag = toString();

    TabLayout tabLayout;
    ViewPager viewPager;
    AnalysisPagerAdapter pagerAdapter;
    TextView titleView;
    TextView typeView;
    TextView tipTextView;
    private TextView nameView;
    private TextView genderView;
    private TextView birthdayView;
    private TextView collectView;
    /**
     * Controls whether the collect button is shown at all.
     */
    private boolean canCollect;

    private NameUserCaseViewModel userCaseViewModel;
    private NameDisplayViewModel displayViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_analysis);
        // Arguments are read before the views are set up, since initViews uses canCollect.
        readArguments(savedInstanceState);
        if (userCase == null) {
            // Without a case nothing can be shown, so the screen closes before any view or request
            // is set up.
            finish();
            return;
        }
        initViews();
        initViewModel();
        initTabs();
        // Fetches the case's records without opening payment.
        payAnalysis(false, openAnalyzeGender);
        UmengUtils.trackEventWithValue(getActivity(), "V105_name_analysis_page_show", nameMode);
    }

    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A fresh launch has no saved state, so the intent extras are used instead; both carry
            // the same keys.
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState == null) {
            return;
        }
        userCase = (UserCaseBean) savedInstanceState.getSerializable("userCase");
        nameBean = (NameBean) savedInstanceState.getSerializable("nameBean");
        openAnalyzeGender = savedInstanceState.getBoolean("openAnalyzeGender");
        nameMode = savedInstanceState.getString("analysisMode");
        payDefaultTab = nameMode;
        intentMode = savedInstanceState.getString("intentMode");
        canCollect = savedInstanceState.getBoolean("canCollect");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the launch extras unchanged, so a recreated screen starts from the original
        // arguments, not from values changed since.
        outState.putAll(getIntent().getExtras());
    }

    private void initViews() {
        Toolbar toolbar = initToolbar(R.id.toolbar);
        setHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new NavBackClickListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.name_analysis);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarStateListener(this));

        nameView = (TextView) findViewById(R.id.tv_name);
        genderView = (TextView) findViewById(R.id.tv_gender);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);
        typeView = (TextView) findViewById(R.id.tv_type);
        tipTextView = (TextView) findViewById(R.id.tv_tip);
        tipTextView.setOnClickListener(new FloatButtonClickListener(this));
        collectView = (TextView) findViewById(R.id.tv_collect);
        // Hidden, not just disabled, when collecting is off.
        collectView.setVisibility(canCollect ? View.VISIBLE : View.GONE);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                collectName();
            }
        });
        collectProvider = new NameCollectProvider(getActivity());
        collectObserver = new DataChangeObserver(this, new Handler());
        // Watches the collect provider's URI and its descendants; onDestroy unregisters the
        // observer.
        getContentResolver().registerContentObserver(NameCollectProvider.collectUri, true, collectObserver);
    }

    private void initViewModel() {
        userCaseViewModel = ViewModelProviders.of(this).get(NameUserCaseViewModel.class);
        displayViewModel = ViewModelProviders.of(this).get(NameDisplayViewModel.class);
        // Observers are attached first, then the launch case is pushed; the name is only pushed
        // when one was passed in.
        userCaseViewModel.getUserCaseLiveData().observe(this, new UserCaseObserver2(this));
        displayViewModel.getNameLiveData().observe(this, new NameBeanObserver(this));
        userCaseViewModel.setUserCase(userCase);
        if (nameBean != null) {
            displayViewModel.setNameBean(nameBean);
        }
    }

    /**
     * 第一次建三页解析；付费项（PayTabCallBack）到了再调时加第四页
     */
    final void initTabs() {
        // A repeat call only tries to add the hot-names page, since views and listeners are set up
        // once.
        if (pagerAdapter != null) {
            pagerAdapter.addHotNamesPage();
            return;
        }
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.container);
        pagerAdapter = new AnalysisPagerAdapter(getSupportFragmentManager());
        // Keeps every page alive while off screen; addHotNamesPage raises the limit again when it
        // adds a page.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        AnalysisPageChangeListener pageChangeListener = new AnalysisPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // ViewPager does not report the initial page, so the listener is called once by hand for
        // it.
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Positions past the last page select the last page.
     */
    final void selectTab(int position) {
        if (viewPager != null) {
            // With three pages, position 5 selects index 2; before initTabs has run, nothing
            // happens.
            viewPager.setCurrentItem(Math.min(position, pagerAdapter.getCount() - 1));
        }
    }

    /**
     * 头部：姓名、性别、生日
     */
    final void refreshHeader() {
        if (userCase == null) {
            return;
        }
        nameView.setText(userCase.getName().getNames());
        genderView.setText(userCase.getGender().getValue());
        birthdayView.setText(userCase.getBirthday().getDateString(this));
    }

    /**
     * 名字评分；结果到达后由ScoreDataCallBack写入名字的类型
     */
    final void loadNameAnalysis() {
        // A name is needed to score, and without the core name service the request is silently
        // skipped.
        if (nameBean == null) {
            return;
        }
        CoreNameService service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        if (service != null) {
            // Asks for the "Score" analysis using the stored gender flag.
            service.getNameAnalysis(this, userCase, "Score", openAnalyzeGender, new ScoreDataCallBack(this));
        }
    }

    /**
     * 取个案的档案记录（RecordLoadCallBack），openPay时随后打开起名结果页
     */
    final void payAnalysis(boolean openPay, boolean openAnalyzeGender) {
        // The flag is stored first, because pages created later read this field. Only page 1 of
        // the records is requested, which is at most 20 records.
        this.openAnalyzeGender = openAnalyzeGender;
        NameRecordRepository.getInstance().fetchRecords(getActivity(), tag, 1, new RecordLoadCallBack(this, openPay));
    }

    /**
     * 支付结果交给UnlockCallBackImpl2；付费项只取一次（PayTabCallBack）
     */
    final void subscribePay() {
        // A new helper replaces any earlier one on each call, and the pay items are only requested
        // while payTab is still null.
        payHelper = new NameV3PayHelper(this, new UnlockCallBackImpl2(this));
        if (payTab == null) {
            PayManager.getInstance().loadPayTab(this, new PayTabCallBack(this));
        }
    }

    /**
     * 套餐：全屏收银页，结果回到onActivityResult
     */
    final void payPackage() {
        // Does nothing until subscribePay has created the helper.
        if (payHelper != null) {
            payHelper.startLuckyPay(userCase);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (payHelper != null) {
            // Every result is forwarded, and the helper ignores request codes that are not its
            // own.
            payHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (collectObserver != null) {
            // Removes the observer registered in initViews so the resolver stops calling into this
            // screen.
            getContentResolver().unregisterContentObserver(collectObserver);
        }
        super.onDestroy();
    }

    /**
     * 收藏名字与它的评分；评分未到时不收藏。本机收藏（收藏列表读的）与服务器收藏各存一份
     */
    private void collectName() {
        if (nameBean == null || nameBean.getType() == null) {
            return;
        }
        // The local copy is written first, even when the core name service is absent; in that case
        // no callback comes and the button stays as it is.
        collectProvider.addCollect(toUserInfo());
        CoreNameService service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        if (service != null) {
            // Sends the full name, its score and the case's archive id, and the answer goes to
            // CollectDataCallBack.
            service.addCollection(this, userCase.getName().getNames(), nameBean.getType().getScore(), userCase.getArchiveId(), new CollectDataCallBack(this));
            UmengUtils.trackEventWithValue(getActivity(), "V100_Collection", "收藏名字");
        }
    }

    /**
     * 本机收藏的记录；性别按UserCaseBean的下标存，指纹"起名大改版"告诉收藏列表这一点
     */
    private UserInfo toUserInfo() {
        UserInfo info = new UserInfo();
        info.setFingerPrint("起名大改版");
        info.name.familyName = userCase.getName().getFamilyName().toCharArray();
        info.name.givenName = userCase.getName().getGivenName().toCharArray();
        info.sex = userCase.getGender().getIndex();
        // Solar is stored as 0 and every other date type as 1.
        info.birthDay.dateType = userCase.getBirthday().getDateType() == UserCaseBean.Birthday.DateType.Solar ? 0 : 1;
        info.birthDay.dateTime = userCase.getBirthday().getDateTime();
        // True exactly when the accurate time is Unknown.
        info.defaultHour = userCase.getBirthday().getAccurateTime() == UserCaseBean.Birthday.AccurateTime.Unknown;
        // Spellings and elements are joined with |, so two spellings a and b become "a|b".
        info.setXingPinYin(TextUtils.join("|", nameBean.getSpells()));
        info.setXingWuXing(TextUtils.join("|", nameBean.getElements()));
        return info;
    }

    final void onCollected(boolean success) {
        // Success shows the collected text and disables the button so the name is not collected
        // twice; failure re-enables the button and shows a toast.
        collectView.setText(success ? R.string.name_analysis_collected : R.string.name_analysis_collect);
        collectView.setEnabled(!success);
        if (!success) {
            Toast.makeText(this, R.string.name_analysis_collect_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * {@link NameAnalysisZiXingFragment.OnListFragmentInteractionListener#setupName(NameBean)}
     */
    @Override
    public void setupName(NameBean nameBean) {
        // Pushes a name chosen in a page into the display view model.
        displayViewModel.setNameBean(nameBean);
    }

    /**
     * 热荐好名页的名字：解析这个名字
     */
    @Override
    public void onAnalysis(NameBean nameBean, boolean canCollect) {
        // Copies the case by a JSON round trip, so setting the given name leaves this screen's
        // case unchanged.
        UserCaseBean nameCase = GsonUtils.fromJson(GsonUtils.toJson(userCase), UserCaseBean.class);
        nameCase.setGivenName(nameBean.getGivenNamesString());
        // Opens a new analysis screen with the same gender flag, mode and intent mode.
        startWithGender(this, nameCase, nameBean, openAnalyzeGender, nameMode, intentMode, canCollect);
    }

    @Override
    public void onSelectTab(ApiPayListBean.DataBean dataBean) {
        // Opens the display-and-pay screen at the tab with this item's code.
        NameDisplayAndPayActivity.startWithPayTab(this, userCase, dataBean.getCode(), intentMode);
    }

    @Override
    public void showPayPackageDialog() {
        // Goes straight to the full-screen checkout.
        payPackage();
    }

    /**
     * 喜用神、字形音义、生肖喜忌，第四页热荐好名（推荐吉名的前5个）
     */
    class AnalysisPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages and titles are kept in step by index; every change either adds to both lists or
         * replaces only the page.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        /**
         * Set before page 3 is created, since createPage passes it to the hot-names fragment.
         */
        private ApiPayTab.DataBean hotTab;

        AnalysisPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(createPage(0));
            titles.add(getString(R.string.name_analysis_tab_xiyongshen));
            fragments.add(createPage(1));
            titles.add(getString(R.string.name_analysis_tab_zixing));
            fragments.add(createPage(2));
            titles.add(getString(R.string.name_analysis_tab_shengxiao));
        }

        private Fragment createPage(int position) {
            switch (position) {
                case 0:
                    return XiyongshenFragment.newInstance(openAnalyzeGender);
                case 1:
                    return NameAnalysisZiXingFragment.newInstance(openAnalyzeGender);
                case 2:
                    return ShengXiaoFragment.newInstance(openAnalyzeGender);
                default:
                    // Any index past 2 builds the hot-names page with five names; archive must
                    // already be set, which addHotNamesPage checks.
                    return NameListNameFragment.newInstance(userCase, hotTab, 5, archive.getUnlock(), intentMode, openAnalyzeGender);
            }
        }

        /**
         * 档案与付费项都到了才加，只加一次
         */
        final void addHotNamesPage() {
            // More than three pages means the hot page already exists, so a second arrival of data
            // adds nothing.
            if (fragments.size() > 3 || payTab == null || archive == null) {
                return;
            }
            for (ApiPayTab.DataBean tab : payTab.getData()) {
                // Only the pay item with code "tuijianjiming" gets a page; without it the screen
                // keeps three pages.
                if ("tuijianjiming".equals(tab.getCode())) {
                    hotTab = tab;
                    fragments.add(createPage(3));
                    titles.add(getString(R.string.name_analysis_tab_hot));
                    notifyDataSetChanged();
                    viewPager.setOffscreenPageLimit(getCount());
                    return;
                }
            }
        }

        /**
         * 重建fragmentReload标出的页
         */
        final void refreshFragments() {
            // Replaced pages get new fragment objects, and getItemId and getItemPosition below
            // make the pager drop the old ones.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragmentReload[i]) {
                    fragments.set(i, createPage(i));
                    fragmentReload[i] = false;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // Ids follow the fragment object, not the position, so a replaced page gets a new id
            // and FragmentPagerAdapter creates its fragment again instead of reusing the old one.
            return System.identityHashCode(fragments.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            int position = fragments.indexOf(object);
            // A fragment no longer in the list returns POSITION_NONE, so notifyDataSetChanged
            // removes it from the pager.
            return position < 0 ? POSITION_NONE : position;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
