package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.luojilab.component.componentlib.router.Router;
import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameAnalysisZiXingFragment;
import com.talvavan.appqingmingjieming.ui.fragment.ShengXiaoFragment;
import com.talvavan.appqingmingjieming.ui.fragment.XiyongshenFragment;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameDisplayViewModel;
import com.talvavan.appqingmingjieming.ui.viewmodel.NameUserCaseViewModel;
import com.talvavan.lib.base.BaseTalvavanActivity;
import com.talvavan.lib.base.name.bean.NameBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.widget.tablayout.TabLayout;
import com.talvavan.service.name.corename.CoreNameService;

import java.util.ArrayList;
import java.util.List;

import analytics.ClickTracker;
import oms.mmc.tools.UmengUtils;

/**
 * 姓名解析：名字与评分的头部，下面是喜用神、字形音义、生肖喜忌三页解析。
 */
public class NameAnalysisActivity extends BaseTalvavanActivity implements NameAnalysisZiXingFragment.OnListFragmentInteractionListener {

    /**
     * 解析用户输入的名字，名字由字形解析的结果得出
     */
    public static void startWithCase(Activity activity, UserCaseBean userCase, boolean openAnalyzeGender, String analysisMode, String intentMode) {
        startWithGender(activity, userCase, null, openAnalyzeGender, analysisMode, intentMode, true);
    }

    /**
     * 解析已收藏的名字
     */
    public static void startWithNames(Activity activity, UserCaseBean userCase, NameBean nameBean, boolean openAnalyzeGender, String analysisMode, String intentMode) {
        startWithGender(activity, userCase, nameBean, openAnalyzeGender, analysisMode, intentMode, false);
    }

    /**
     * openAnalyzeGender is the gender the analysis assumes when the case's own gender is unknown
     * (true for male). analysisMode is the result tab the name came from.
     */
    public static void startWithGender(Activity activity, UserCaseBean userCase, NameBean nameBean, boolean openAnalyzeGender, String analysisMode, String intentMode, boolean canCollect) {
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
    String nameMode;
    boolean isUnlocked;
    int unusedCounter;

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
    private boolean canCollect;

    private NameUserCaseViewModel userCaseViewModel;
    private NameDisplayViewModel displayViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_analysis);
        readArguments(savedInstanceState);
        if (userCase == null) {
            finish();
            return;
        }
        initViews();
        initViewModel();
        initTabs();
        UmengUtils.trackEventWithValue(getActivity(), "V105_name_analysis_page_show", nameMode);
    }

    private void readArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState == null) {
            return;
        }
        userCase = (UserCaseBean) savedInstanceState.getSerializable("userCase");
        nameBean = (NameBean) savedInstanceState.getSerializable("nameBean");
        openAnalyzeGender = savedInstanceState.getBoolean("openAnalyzeGender");
        nameMode = savedInstanceState.getString("analysisMode");
        canCollect = savedInstanceState.getBoolean("canCollect");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
        collectView = (TextView) findViewById(R.id.tv_collect);
        collectView.setVisibility(canCollect ? View.VISIBLE : View.GONE);
        collectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                collectName();
            }
        });
    }

    private void initViewModel() {
        userCaseViewModel = ViewModelProviders.of(this).get(NameUserCaseViewModel.class);
        displayViewModel = ViewModelProviders.of(this).get(NameDisplayViewModel.class);
        userCaseViewModel.getUserCaseLiveData().observe(this, new UserCaseObserver2(this));
        displayViewModel.getNameLiveData().observe(this, new NameBeanObserver(this));
        userCaseViewModel.setUserCase(userCase);
        if (nameBean != null) {
            displayViewModel.setNameBean(nameBean);
        }
    }

    final void initTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tl_top);
        viewPager = (ViewPager) findViewById(R.id.container);
        pagerAdapter = new AnalysisPagerAdapter(getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        AnalysisPageChangeListener pageChangeListener = new AnalysisPageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pageChangeListener.onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Positions past the last page select the last page.
     */
    final void selectTab(int position) {
        if (viewPager != null) {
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
        if (nameBean == null) {
            return;
        }
        CoreNameService service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        if (service != null) {
            service.getNameAnalysis(this, userCase, "Score", openAnalyzeGender, new ScoreDataCallBack(this));
        }
    }

    /**
     * 收藏名字与它的评分；评分未到时不收藏
     */
    private void collectName() {
        if (nameBean == null || nameBean.getType() == null) {
            return;
        }
        CoreNameService service = (CoreNameService) Router.getInstance().getService(CoreNameService.class.getSimpleName());
        if (service != null) {
            service.addCollection(this, userCase.getName().getNames(), nameBean.getType().getScore(), userCase.getArchiveId(), new CollectDataCallBack(this));
            UmengUtils.trackEventWithValue(getActivity(), "V100_Collection", "收藏名字");
        }
    }

    final void onCollected(boolean success) {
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
        displayViewModel.setNameBean(nameBean);
    }

    /**
     * 喜用神、字形音义、生肖喜忌
     */
    class AnalysisPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        AnalysisPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments.add(XiyongshenFragment.newInstance(openAnalyzeGender));
            titles.add(getString(R.string.name_analysis_tab_xiyongshen));
            fragments.add(NameAnalysisZiXingFragment.newInstance(openAnalyzeGender));
            titles.add(getString(R.string.name_analysis_tab_zixing));
            fragments.add(ShengXiaoFragment.newInstance(openAnalyzeGender));
            titles.add(getString(R.string.name_analysis_tab_shengxiao));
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
