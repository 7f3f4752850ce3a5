/*
 * Shows a case's generated names as a ViewPager of tabs, where each tab is either a name list or a
 * locked pay page depending on the archive's unlock flags, and rebuilds those tabs when a payment
 * succeeds. onCreate reads the userCase from saved state or intent extras. It then sets up the tab
 * pager, a view model holding the case, the pay helper and a broadcast receiver; when userCase is
 * missing it stops after the toolbar. TabPagerAdapter reads the shared payTab and archive fields,
 * so both must be set before refreshData or reloadTabs run. Pay results, arriving through
 * onActivityResult or the IPay callbacks, set unlock flags on archive, save it, reload every tab
 * and report result code 11 to the caller.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.IPay;
import com.talvavan.appqingmingjieming.pay.NameV3PayHelper;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.appqingmingjieming.ui.dialog.NamePayGuideDialogFragment;
import com.talvavan.appqingmingjieming.ui.dialog.NamePayPackageDialogFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameListNameFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NamePayFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NamePayFragment2;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.lib.base.BaseTalvavanActivity;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.ApiPayTab;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.widget.tablayout.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import oms.mmc.tools.UmengUtils;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.PreferenceUtil;

public class NameDisplayAndPayActivity extends BaseTalvavanActivity implements NameListNameFragment.OnListFragmentInteractionListener, IPay, NamePayGuideDialogFragment.OnGoToModeListener {

    /**
     * Passes the case and intentMode as extras and starts for result with request code 2; the
     * caller later sees result code 11 on back press or after a payment.
     */
    public static void start(Activity activity, UserCaseBean userCase, String intentMode) {
        Intent intent = new Intent(activity, NameDisplayAndPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        bundle.putString("intentMode", intentMode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Same as start, but also passes payDefaultTab, which readArguments picks up and
     * onSaveInstanceState keeps across recreation.
     */
    public static void startWithPayTab(Activity activity, UserCaseBean userCase, String payTab, String intentMode) {
        Intent intent = new Intent(activity, NameDisplayAndPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        bundle.putString("payDefaultTab", payTab);
        bundle.putString("intentMode", intentMode);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 2);
    }

    TabLayout tabLayout;
    private ViewPager viewPager;
    TabPagerAdapter pagerAdapter;
    UserCaseBean userCase;
    private NameUserCaseViewModel userCaseViewModel;
    String payDefaultTab;
    ApiPayTab payTab;
    ApiPayTab payTabBackup;
    private BaseArchiveBean archive;
    private NameV3PayHelper payHelper;
    private ArchiveManager archiveControl;
    private String defaultPayLabel = "天降吉名";
    private String intentMode;
    String analysisMode;

    /**
     * When one of these is set, onDestroy adds one to the matching preference counter and clears
     * the flag.
     */
    private boolean daJiMingModeOpened = false;
    private boolean tuiJianJiMingModeOpened = false;

    /**
     * Prefers the saved-state bundle, so a recreated activity restores the values
     * onSaveInstanceState wrote; it falls back to the intent extras only when there is no saved
     * state.
     */
    private void readArguments(Bundle savedInstanceState) {

        if (savedInstanceState == null && getIntent().getExtras() != null) {
            savedInstanceState = getIntent().getExtras();
        }
        // With neither bundle there is no case to show, so the activity finishes; onCreate then
        // sees userCase null and skips the rest of setup.
        if (savedInstanceState == null) {
            finish();
            return;
        }
        userCase = (UserCaseBean) savedInstanceState.getSerializable("userCase");
        payDefaultTab = savedInstanceState.getString("payDefaultTab");
        intentMode = savedInstanceState.getString("intentMode");
    }

    /**
     * Guarded because it can run before initTabs creates the pager, or after onCreate returned
     * early without one.
     */
    final void selectPage(int i) {
        if (viewPager != null) {
            viewPager.setCurrentItem(i);
        }
    }

    /**
     * Registers for three actions named after tab codes; ArchiveChangeReceiver moves the pager to
     * the next tab for each one, and onDestroy unregisters it.
     */
    private void registerArchiveReceiver() {
        archiveReceiver = new ArchiveChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("xiaojiming");
        intentFilter.addAction("dajiming");
        intentFilter.addAction("tuijianjiming");
        registerReceiver(archiveReceiver, intentFilter);
    }

    private ArchiveChangeReceiver archiveReceiver;

    /**
     * Also called on every archive broadcast, so each call replaces the helper with a new one
     * holding a fresh PayUnlockCallback bound to this activity.
     */
    private void initPayHelper() {
        payHelper = new NameV3PayHelper(this, new PayUnlockCallback(this));
    }

    private void initToolbar() {
        Toolbar toolbar = initToolbar(R.id.toolbar);
        setHomeEnabled(true);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BackClickListener2(this));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_diaplay_and_pay);
        initToolbar();
        // Runs after setContentView and initToolbar, so the toolbar is already in place even when
        // the arguments are missing and onCreate returns at the null check.
        readArguments(savedInstanceState);
        archiveControl = ArchiveManager.getInstance();
        if (userCase == null) {
            return;
        }
        // initTabs must come first because the view model observer and the receiver set up below
        // call into pagerAdapter.
        initTabs();
        initViewModel();
        initPayHelper();
        registerArchiveReceiver();
        UmengUtils.trackEvent(getActivity(), "V105_result_page_show");
    }

    private void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.container);
        // The adapter starts with empty lists, so the pager has zero pages until refreshData or
        // reloadTabs runs with payTab loaded.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        List<String> titles = pagerAdapter.getTitles();
        tabLayout.setupWithViewPager(viewPager);
        // Titles are still empty here, so this loop labels nothing yet; reloadTabs repeats the
        // same labelling after the tabs are built.
        for (int i = 0; i < titles.size(); i++) {
            Objects.requireNonNull(tabLayout.getTabAt(i)).setText(titles.get(i));
        }
        tabLayout.setNeedSwitchAnimation(true);
        tabLayout.setSelectedTabIndicatorWidth(MMCUtil.dipToPx(Objects.requireNonNull(this), 20.0f));
        tabLayout.setPageTitleVisible(false);
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
        viewPager.addOnPageChangeListener(new PayTabPageChangeListener(this));
    }

    /**
     * Keeps parallel titles, codes and fragments lists built from payTab, where index i in each
     * refers to the same tab. FragmentPagerAdapter normally reuses fragments cached by tag in the
     * FragmentManager, so rebuilds are forced through pendingNotifyCount and needsReload.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        private FragmentManager fragmentManager;
        private List<String> titles;
        private List<String> codes;
        private List<Fragment> fragments;
        /**
         * One reload flag per page position; instantiateItem indexes it by position, so it covers
         * four pages.
         */
        private boolean[] needsReload = new boolean[]{false, false, false, false};
        /**
         * How many more getItemPosition calls will answer POSITION_NONE after the last
         * notifyDataSetChanged.
         */
        private int pendingNotifyCount = 0;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;

            this.titles = new ArrayList<>();
            this.codes = new ArrayList<>();
            this.fragments = new ArrayList<>();
        }

        /**
         * Four codes map to fixed positions whatever the built list holds: dajiming and
         * jingxuanjiming give 1, tuijianjiming gives 2 and tianjiangjiming gives 3. Any other code
         * is looked up in codes; for example, codes [xiaojiming, jingxuanjiming, gaofenjiming]
         * gives 2 for gaofenjiming. An unknown code gives 0, and a null code throws inside the
         * try, is caught, and also gives 0.
         */
        int indexOfTab(String code) {
            try {
                if (code.equals("dajiming")) {
                    return 1;
                } else if (code.equals("tianjiangjiming")) {
                    return 3;
                } else if (code.equals("jingxuanjiming")) {
                    return 1;
                } else if (code.equals("tuijianjiming")) {
                    return 2;
                } else {
                    for (int i = 0; i < codes.size(); i++) {
                        if (code.equals(codes.get(i))) {
                            return i;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Finds the payTab entry whose code matches codes at this position and builds a fresh
         * fragment for it; it returns null if payTab no longer contains that code.
         */
        private Fragment createFragmentAt(int position) {
            Fragment fragment = null;
            List<ApiPayTab.DataBean> data = payTab.getData();
            for (ApiPayTab.DataBean tab : data) {
                if (tab.getCode().equals(codes.get(position))) {
                    fragment = createTabFragment(tab);
                    break;
                }
            }
            return fragment;
        }

        /**
         * Picks the name list when the mapped unlock flag is 1, otherwise a locked page, and
         * xiaojiming is always a list. Codes share flags: dajiming, yuchanqi_daji and
         * jingxuanjiming read dajiming; tuijianjiming, tianjiangjiming and
         * qiming_yuchanqi_tianjiang read tianjiangjiming; yuchanqi_tuijian and gaofenjiming read
         * tuijianjiming. This mapping must match the one in paySuccessByCode. The
         * tianjiangjiming-flag codes lock with NamePayFragment2 and the others with
         * NamePayFragment. archive must be loaded first.
         */
        private Fragment createTabFragment(ApiPayTab.DataBean tab) {
            Fragment fragment = null;
            switch (tab.getCode()) {
                case "xiaojiming":
                    fragment = NameListNameFragment.newInstanceWithoutLimit(userCase, tab, archive.getUnlock(), intentMode);
                    break;
                case "dajiming":
                    fragment = archive.getUnlock().getDajiming() == 1
                            ? NameListNameFragment.newInstanceWithoutLimit(userCase, tab, archive.getUnlock(), intentMode)
                            : createPayLockFragment(tab, archive.getUnlock().isPay());
                    break;
                case "tuijianjiming":
                    fragment = archive.getUnlock().getTianjiangjiming() == 1
                            ? NameListNameFragment.newInstanceWithoutLimit(userCase, tab, archive.getUnlock(), intentMode)
                            : NamePayFragment2.newInstance(tab, archive.getUnlock().isPay());
                    break;
                case "tianjiangjiming":
                    fragment = archive.getUnlock().getTianjiangjiming() == 1
                            ? NameListNameFragment.newInstanceWithoutLimit(userCase, tab, archive.getUnlock(), intentMode)
                            : NamePayFragment2.newInstance(tab, archive.getUnlock().isPay());
                    break;
                case "yuchanqi_daji":
                    fragment = archive.getUnlock().getDajiming() == 1
                            ? NameListNameFragment.newInstanceWithoutLimit(userCase, tab, archive.getUnlock(), intentMode)
                            : createPayLockFragment(tab, archive.getUnlock().isPay());
                    break;
                case "yuchanqi_tuijian":
                    fragment = archive.getUnlock().getTuijianjiming() == 1
                            ? NameListNameFragment.newInstanceWithoutLimit(userCase, tab, archive.getUnlock(), intentMode)
                            : createPayLockFragment(tab, archive.getUnlock().isPay());
                    break;
                case "qiming_yuchanqi_tianjiang": // 取名预产期 天降吉名 使用和 TianJiangJiMing 一样的状态
                    fragment = archive.getUnlock().getTianjiangjiming() == 1
                            ? NameListNameFragment.newInstanceWithoutLimit(userCase, tab, archive.getUnlock(), intentMode)
                            : NamePayFragment2.newInstance(tab, archive.getUnlock().isPay());
                    break;
                case "jingxuanjiming": // 精选吉名 使用 DaJiMing status
                    fragment = archive.getUnlock().getDajiming() == 1
                            ? NameListNameFragment.newInstanceWithoutLimit(userCase, tab, archive.getUnlock(), intentMode)
                            : createPayLockFragment(tab, archive.getUnlock().isPay());
                    break;
                case "gaofenjiming":
                    fragment = archive.getUnlock().getTuijianjiming() == 1
                            ? NameListNameFragment.newInstanceWithoutLimit(userCase, tab, archive.getUnlock(), intentMode)
                            : createPayLockFragment(tab, archive.getUnlock().isPay());
                    break;
                // Any code not listed always gets a locked NamePayFragment, whatever the unlock
                // flags say.
                default:
                    fragment = createPayLockFragment(tab, archive.getUnlock().isPay());
            }
            return fragment;
        }

        private Fragment createPayLockFragment(ApiPayTab.DataBean tab, boolean pay) {
            return NamePayFragment.newInstance(tab, pay);
        }


        /**
         * Rebuilds the lists without setting needsReload, so at positions whose tagged fragment
         * already exists the base class reattaches that fragment instead of the newly built one.
         */
        final void refreshData() {
            this.buildTabs();
            notifyDataSetChanged();
        }

        /**
         * Used after a payment. It marks all four positions for replacement and rebuilds the lists
         * so createTabFragment sees the new unlock flags. It then forces every page to be
         * instantiated again and writes the titles onto the tabs again.
         */
        final void reloadTabs() {
            this.needsReload = new boolean[]{true, true, true, true};
            this.buildTabs();
            notifyDataSetChanged();
            for (int i = 0; i < getTitles().size(); i++) {
                Objects.requireNonNull(NameDisplayAndPayActivity.this.tabLayout.getTabAt(i)).setText(getTitles().get(i));
            }
        }

        /**
         * The lists are replaced rather than cleared, so a caller still holding the list from
         * getFragments keeps seeing the old fragments.
         */
        private void buildTabs() {
            this.titles = new ArrayList<>();
            this.codes = new ArrayList<>();
            this.fragments = new ArrayList<>();
            List<ApiPayTab.DataBean> data = payTab.getData();
            for (ApiPayTab.DataBean tab : data) {
                // && binds before ||, so xiaojiming and jingxuanjiming are kept only when is_tab
                // is 1, while gaofenjiming and tuijianjiming are kept whatever is_tab says. Every
                // other code never becomes a tab, and tab order follows payTab's data.
                if (tab.getIs_tab() == 1
                        && (tab.getCode().equals("xiaojiming") || tab.getCode().equals("jingxuanjiming"))
                        || tab.getCode().equals("gaofenjiming") || tab.getCode().equals("tuijianjiming")) {
                    this.titles.add(tab.getName());
                    this.codes.add(tab.getCode());
                    this.fragments.add(createTabFragment(tab));
                }
            }
        }

        /**
         * Builds the same tag FragmentPagerAdapter gives its fragments, so a fragment added under
         * it is found again by the base class on later instantiateItem calls.
         */
        private String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }

        public List<Fragment> getFragments() {
            return this.fragments;
        }

        public List<String> getTitles() {
            return this.titles;
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged the pager asks this for each current page. Answering
            // POSITION_NONE for the first getCount calls makes it destroy and re-instantiate those
            // pages, after which the default POSITION_UNCHANGED applies again.
            if (this.pendingNotifyCount > 0) {
                this.pendingNotifyCount--;
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.getTitles().get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The base class returns the fragment already tagged for this position if there is
            // one, otherwise the one from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // 清空的情况
            if (this.needsReload[position]) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                fragment = createFragmentAt(position);
                this.fragments.set(position, fragment);
                long id = this.getItemId(position);
                String fragmentName = makeFragmentName(container.getId(), id);
                transaction.add(container.getId(), fragment, fragmentName);
                transaction.attach(fragment);
                // Allowing state loss keeps the commit from throwing if the swap runs after
                // onSaveInstanceState.
                transaction.commitAllowingStateLoss();
                this.needsReload[position] = false;
            }
            return fragment;
        }


        @Override
        public void notifyDataSetChanged() {
            // Set before super so that the getItemPosition calls made during super's update
            // already see the count.
            this.pendingNotifyCount = this.getCount();
            super.notifyDataSetChanged();
        }
    }

    private void initViewModel() {
        // ViewModelProviders scopes the view model to this activity, so the same instance survives
        // configuration changes; the case from the arguments is pushed into it each time.
        userCaseViewModel = ViewModelProviders.of(this).get(NameUserCaseViewModel.class);
        if (userCase != null) {
            userCaseViewModel.setUserCase(userCase);
        }
        observeViewModel();
    }

    private void observeViewModel() {
        if (getActivity() == null) {
            return;
        }
        userCaseViewModel.getUserCaseLiveData().observe(this, new UserCaseObserver3(this));
    }

    private void observePayManager() {
        // In the shown code this is reached only through saveArchiveAndCheckYuChan, after an
        // archive has been found.
        PayManager.getInstance().loadPayTab(this, new PayTabLoadCallback(this));
    }

    /**
     * Moves to the tab after the finished step: xiaojiming leads to dajiming, dajiming to
     * tuijianjiming, and tuijianjiming to tianjiangjiming. When isYuChanQi is true the target is
     * the fixed position 1, 2 or 3; otherwise indexOfTab returns the same 1, 2 or 3 from its fixed
     * codes.
     */
    private class ArchiveChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int toTab;
            // Broadcasts are ignored once the activity is finishing. The pay helper is rebuilt
            // before the action is checked, so even an unrecognised action replaces it.
            if (action != null && !isFinishing()) {
                initPayHelper();
                if ("xiaojiming".equals(action)) {
                    toTab = userCase.isYuChanQi() ? 1 : pagerAdapter.indexOfTab("dajiming");
                    if (viewPager == null) {
                        return;
                    }
                } else if ("dajiming".equals(action)) {
                    toTab = userCase.isYuChanQi() ? 2 : pagerAdapter.indexOfTab("tuijianjiming");
                    if (viewPager == null) {
                        return;
                    }
                } else if ("tuijianjiming".equals(action)) {
                    toTab = userCase.isYuChanQi() ? 3 : pagerAdapter.indexOfTab("tianjiangjiming");
                    if (viewPager == null) {
                        return;
                    }
                } else {
                    return;
                }
                viewPager.setCurrentItem(toTab);
            }
        }
    }

    final void refreshArchiveAndPay() {
        saveArchiveAndCheckYuChan();
    }

    /**
     * Saves userCase first so that findContact reads the stored contact by its archive id. The
     * converted archive gets the case's isYuChanQi value before the pay tab load starts. When no
     * archive is found, a long toast is shown and no pay data is loaded.
     */
    private void saveArchiveAndCheckYuChan() {
        ArchiveManager.getInstance().saveUserCase(userCase);
        archive = archiveControl.convertToArchive(archiveControl.findContact(userCase.getArchiveId()));
        if (archive != null) {
            this.archive.setYuChanQi(this.userCase.isYuChanQi());
            this.observePayManager();
            return;
        }
        Toast.makeText(getActivity(), "档案数据有误，请重新进入", Toast.LENGTH_LONG).show();
    }

    @Override
    public void goToTianJiangJiMing() {
        // Uses indexOfTab's fixed position, 3 here, rather than searching the built tab list.
        if (pagerAdapter != null && tabLayout != null) {
            int position = pagerAdapter.indexOfTab("tianjiangjiming");
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public void goToTuiJianJiMing() {
        // Like goToTianJiangJiMing, but with the fixed position 2.
        if (pagerAdapter != null && tabLayout != null) {
            int position = pagerAdapter.indexOfTab("tuijianjiming");
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 13 carries payService: paypackage unlocks everything, and any
        // other value unlocks by code. Case 1 has no break, so it falls into default; for every
        // request code the pay helper and each tab fragment also receive the result.
        switch (requestCode) {
            case 1:
                if (resultCode == 13 && data != null) {
                    String payService = data.getStringExtra("payService");
                    if (payService != null) {
                        if (payService.equals("paypackage")) {
                            this.payPackageSuccess();
                        } else {
                            this.paySuccessByCode(payService);
                        }
                    }
                }
            default:
                this.payHelper.handleActivityResult(requestCode, resultCode, data);
                if (this.pagerAdapter != null) {
                    for (Fragment fragment : this.pagerAdapter.getFragments()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    }
                }
        }
    }

    @Override
    public void onAnalysis(NameBean nameBean, boolean canCollect) {
        // Maps the selected position 0 to 3 to a fixed analytics label; any other position sends
        // an empty value.
        int position = tabLayout.getSelectedTabPosition();
        String trackValue = "";
        if (position == 0) {
            trackValue = "小吉名";
        }
        if (position == 1) {
            trackValue = "精选吉名";
        }
        if (position == 2) {
            trackValue = "高分吉名";
        }
        if (position == 3) {
            trackValue = "推荐吉名";
        }

        UmengUtils.trackEventWithValue(getActivity(), "V105_name_analysis_page_show ", trackValue);
        // The chosen given names are written into userCase before it is passed on, so the analysis
        // screen receives them with the case.
        this.userCase.setGivenName(nameBean.getGivenNamesString());
        NameAnalysisActivity.startWithGender(this, this.userCase, nameBean, true, this.analysisMode, this.intentMode, canCollect);
    }

    @Override
    public void onBackPressed() {
        // Reports result 11 with an empty intent, unlike the pay paths, which add payService.
        setResult(11, new Intent());
        super.onBackPressed();
    }

    @Override
    public void onSelectTab(ApiPayListBean.DataBean tab) {
        UmengUtils.trackEventWithValue(getActivity(), "V100_name_list", "小吉_" + tab.getName());
        if ("dajiming".equals(tab.getCode())) {
            selectPage(1);
            if (!this.userCase.isYuChanQi()) return;
            MobclickAgent.onEvent(this, "yuchan_zixuan_people");
        } else if ("tuijianjiming".equals(tab.getCode())) {
            selectPage(2);
            if (!this.userCase.isYuChanQi()) return;
            MobclickAgent.onEvent(this, "yuchan_tuijian_people");
        } else if ("tianjiangjiming".equals(tab.getCode())) {
            selectPage(3);
            if (!this.userCase.isYuChanQi()) return;
            MobclickAgent.onEvent(this, "yuchan_tianjiang_people");
        } else {
            int position = pagerAdapter.indexOfTab(tab.getCode());
            selectPage(position);
            if (!this.userCase.isYuChanQi()) return;
            switch (position) {
                case 1:
                    MobclickAgent.onEvent(this, "yuchan_zixuan_people");
                    break;
                case 2:
                    MobclickAgent.onEvent(this, "yuchan_tuijian_people");
                    break;
                case 3:
                    MobclickAgent.onEvent(this, "yuchan_tianjiang_people");
                    break;
            }
        }
    }

    @Override
    public void payPackage() {
        if (payHelper != null) {
            defaultPayLabel = "套餐";
        }
    }

    @Override
    public void payPackageSuccess() {
        Intent intent = new Intent();
        intent.putExtra("payService", "allpay");
        setResult(11, intent);
        UmengUtils.trackEventWithValue(getActivity(), "V100_name_list", "购买套餐成功解锁");

        this.archive.getUnlock().setDajiming(1);
        this.archive.getUnlock().setTuijianjiming(1);
        this.archive.getUnlock().setTianjiangjiming(1);
        this.archiveControl.saveArchive(this.archive);
        this.pagerAdapter.reloadTabs();
    }

    @Override
    public void paySuccessByCode(String payService) {
        Intent intent = new Intent();
        intent.putExtra("payService", payService);
        setResult(11, intent);

        switch (payService) {
            case "dajiming":
            case "jingxuanjiming":
            case "yuchanqi_daji":
                archive.getUnlock().setDajiming(1);
                pagerAdapter.reloadTabs();
                break;
            case "tuijianjiming":
            case "tianjiangjiming":
            case "qiming_yuchanqi_tianjiang":
                archive.getUnlock().setTianjiangjiming(1);
                pagerAdapter.reloadTabs();
                break;
            case "gaofenjiming":
            case "yuchanqi_tuijian":
                archive.getUnlock().setTuijianjiming(1);
                pagerAdapter.reloadTabs();
                break;
            default:
                break;
        }
        archiveControl.saveArchive(archive);
    }

    @Override
    public void payTianJiang() {
        if (payHelper != null) {
            defaultPayLabel = "天降吉名";
            payHelper.startLuckyPay(userCase);
            if (this.userCase.isYuChanQi())
                MobclickAgent.onEvent(getActivity(), "yuchan_tianjiang_topay_click");
        }
    }


    /**
     * Created on first use and kept, so later calls show the same dialog again instead of building
     * a new one from the current payTab data.
     */
    private NamePayPackageDialogFragment payPackageDialog;

    @Override
    public void showPayPackageDialog() {
        if (this.userCase.isYuChanQi())
            MobclickAgent.onEvent(getActivity(), "yuchan_taocan_click");
        else
            MobclickAgent.onEvent(this, "V100_taocanxinao", "taocan_xinao");
        if (payPackageDialog == null) {
            payPackageDialog = NamePayPackageDialogFragment.showPayPackage(this, payTab.getData());
        } else {
            payPackageDialog.showInActivity(this);
        }
        UmengUtils.trackEventWithValue(getActivity(), "V100_name_list", "购买套餐");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("userCase", userCase);
        outState.putString("payDefaultTab", payDefaultTab);
        outState.putString("intentMode", intentMode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (archiveReceiver != null) {
            unregisterReceiver(archiveReceiver);
        }
        if (daJiMingModeOpened) {
            int openDaJiMingModeTime = (Integer) PreferenceUtil.get(this, "openDaJiMingModeTime", 1);
            PreferenceUtil.put(this, "openDaJiMingModeTime", openDaJiMingModeTime + 1);
            daJiMingModeOpened = false;
        }

        if (tuiJianJiMingModeOpened) {
            int openTuiJianJiMingModeTime = (Integer) PreferenceUtil.get(this, "openTuiJianJiMingModeTime", 1);
            PreferenceUtil.put(this, "openTuiJianJiMingModeTime", openTuiJianJiMingModeTime + 1);
            tuiJianJiMingModeOpened = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        for (Fragment f : pagerAdapter.getFragments()) {
            if (f instanceof NamePayFragment) {
                ((NamePayFragment) f).onRestart();
            }
        }
    }


}
