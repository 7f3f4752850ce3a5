/*
 * Hosts five analysis pages in a tabbed pager: personality, health, wealth, marriage and career,
 * in that order. onCreateView inflates rootLayout. onViewCreated then calls initAll, which starts
 * a timed loading overlay and builds the tabs. setUserVisibleHint can also run initAll if it has
 * not run yet. PageChangeListener reads the package-private page fields to update pay state, and
 * it writes pageIndex. onPageChanged and onPageReady step pageIndex forward and back. trackEvent
 * turns an index into an analytics label that matches the page order.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.velviria.lib.jieyizhuanqu.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.TabFragmentAdapter;
import oms.mmc.app.eightcharacters.scroll.PersonInfoFragment;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.caiyunfenxi.view.CaiYunFragment;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.view.MarriageAdviceFragment;
import oms.mmc.app.eightcharacters.fragment.gerenfenxi.xinggefenxi.View.PersonalityFragment;
import oms.mmc.app.eightcharacters.listener.NotifyAction;
import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;
import oms.mmc.app.eightcharacters.tools.TabLayoutHelper;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;

public class PersonAnalyzeFragment extends PersonInfoFragment
        implements NotifyAction, VisionListener {
    /**
     * These four page fields are read by PageChangeListener, so they must be set by initTabs
     * before any page is selected.
     */
    CaiYunFragment wealthFragment;      // 运势
    MarriageAdviceFragment marriageFragment;
    CareerFragment businessFragment; // 事业发展
    HealthAnalyzeFragment healthFragment; // 健康养生


    /**
     * Becomes true after initAll, and is used by setUserVisibleHint to avoid building the tabs a
     * second time.
     */
    boolean loaded = false;

    /**
     * Root view of this fragment, also used by LoadingDismissConsumer to remove the overlay views.
     */
    FrameLayout rootLayout;
    public CustomViewPager pager;
    private TabLayout tabLayout;

    private String[] titles;
    private TabFragmentAdapter pagerAdapter;

    private PersonalityFragment personalityFragment;

    public PersonAnalyzeFragment() {
    }

    /**
     * The labels follow the pager order from initTabs. Any index outside 0 to 4 falls back to the
     * career label. A failure, for example when there is no activity, is caught and printed so the
     * analytics call never breaks navigation.
     */
    void trackEvent(String eventName, int pageIndex) {
        try {
            String label;
            switch (pageIndex) {

                case 0:
                    label = "性格分析";
                    break;

                case 1:
                    label = "健康养生";
                    break;
                case 2:
                    label = "财运分析";
                    break;

                case 3:
                    label = "婚恋建议";
                    break;
                case 4:
                    label = "事业发展";
                    break;
                default:
                    label = "事业发展";
                    break;
            }
            MobclickAgent.onEvent(getActivity().getApplicationContext(), eventName, label);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAll() {
        showLoadingThenHide();
        initTabs();

        loaded = true;
    }

    /**
     * Inflates the background stub and adds a loading view. It then sets up a reactive chain with
     * 2300 ms and the Android main-thread scheduler, which ends in LoadingDismissConsumer removing
     * both views.
     */
    private void showLoadingThenHide() {
        ViewStub stub = rootLayout.findViewById(R.id.loadingBg);
        final View bgView = stub.inflate();
        final View loadingView = ViewUtils.addLoadingView(getContext(), rootLayout);
        io.reactivex.e.a(2300L, TimeUnit.MILLISECONDS)
                .a(AndroidSchedulers.mainThread()).b(new LoadingDismissConsumer(this, loadingView, bgView));
    }

    /**
     * The order of addFragment calls fixes the page indices that the rest of this package relies
     * on. If the order changes, trackEvent, PageChangeListener and the guide listeners must change
     * with it.
     */
    private void initTabs() {
        personalityFragment = PersonalityFragment.newInstance();
        wealthFragment = CaiYunFragment.newInstance();
        marriageFragment = MarriageAdviceFragment.newInstance();
        businessFragment = CareerFragment.newInstance();
        healthFragment = HealthAnalyzeFragment.newInstance();
        titles = getResources().getStringArray(R.array.bazi_person_analyze_fragment_title);
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());

        pagerAdapter.setTitles(titles);
        pagerAdapter.addFragment(personalityFragment);
        pagerAdapter.addFragment(healthFragment);
        pagerAdapter.addFragment(wealthFragment);
        pagerAdapter.addFragment(marriageFragment);
        pagerAdapter.addFragment(businessFragment);
        // Views are looked up from the current rootLayout on every run, so a recreated view
        // gets its own pager and tabLayout.
        if (rootLayout != null) {
            pager = (CustomViewPager) rootLayout.findViewById(R.id.baZiPersonAnalyzeViewPager);
            tabLayout = (TabLayout) rootLayout.findViewById(R.id.baZiPersonAnalyzeTabLayout);
        }
        pager.setAdapter(pagerAdapter);
        // A limit of 5 with five pages keeps every page attached, so the pay-state updates from
        // PageChangeListener reach pages that are not on screen.
        pager.setOffscreenPageLimit(5);
        // The listener is added before setCurrentItem, so a non-zero start page from the intent
        // reaches PageChangeListener.
        pager.addOnPageChangeListener(new PageChangeListener(this));
        pager.setCurrentItem(0);
        // The intent's "type" extra picks the starting tab. It defaults to 0, the personality
        // page.
        pager.setCurrentItem(getActivity().getIntent().getIntExtra("type", 0));
        tabLayout.setupWithViewPager(pager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        TabLayoutHelper.setIndicator(tabLayout, 10, 10);
    }


    /**
     * Moves only when position is below the adapter count. Type 1 logs a scroll switch, type 2
     * logs a page switch, and any other type moves without logging.
     */
    @Override
    public void onScrollPosition(int position, int type) {
        if (pagerAdapter != null && pagerAdapter.getCount() > position) {
            pager.setCurrentItem(position);
            switch (type) {
                case 1:
                    trackEvent(WebLauncher.StatEvents.personalScrollSwitch, pageIndex);
                    break;
                case 2:
                    trackEvent(WebLauncher.StatEvents.personalPageSwitch, pageIndex);
                    break;
            }
        }

    }

    /**
     * Advances one page. At the last page pageIndex is clamped to count minus 1, and no move or
     * event happens. For example, with 5 pages and pageIndex 2, it moves to 3. With pageIndex 4,
     * it stays at 4.
     */
    @Override
    public void onPageChanged(int type) {
        if (pageIndex >= pagerAdapter.getCount() - 1) {
            pageIndex = pagerAdapter.getCount() - 1;
        } else {
            pageIndex = pageIndex + 1;
            pager.setCurrentItem(pageIndex);
            switch (type) {
                case 1:
                    trackEvent(WebLauncher.StatEvents.personalScrollSwitch, pageIndex);
                    break;
                case 2:
                    trackEvent(WebLauncher.StatEvents.personalPageSwitch, pageIndex);
                    break;
            }
        }
    }

    /**
     * Steps back one page. At 0 or below, pageIndex is pinned to 0, and nothing moves or is
     * logged.
     */
    @Override
    public void onPageReady(int type) {
        if (pageIndex <= 0) {
            pageIndex = 0;
        } else {
            pageIndex = pageIndex - 1;
            pager.setCurrentItem(pageIndex);
            switch (type) {
                case 1:
                    trackEvent(WebLauncher.StatEvents.personalScrollSwitch, pageIndex);
                    break;
                case 2:
                    trackEvent(WebLauncher.StatEvents.personalPageSwitch, pageIndex);
                    break;
            }
        }
    }

    @Override
    protected View getAddPersonView() {
        return rootLayout;
    }

    /**
     * Returns early when appContext is null. With more than one contact, the add-person views are
     * hidden. When this pager shows index 4, the career page, scrolling of the given outer pager
     * is turned off. The event is sent only when both pagers exist.
     */
    @Override
    public void notifyCurrentItemCheck(CustomViewPager customViewPager) {
        if (appContext == null) {
            return;
        }
        if (prefs.getBoolean("is_haoping_success", false)
                || UserTools.isVip(appContext)) {
            int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
            if (count > 0) {
                PersonalityFragment fragment = (PersonalityFragment) pagerAdapter.getFragment(0);
            }
        }
        if (UserTools.getContactCount(getContext()) > 1) {
            hideAddPersonViews();
        }

        if (customViewPager != null && pager != null) {
            if (pager.getCurrentItem() == 4) {
                customViewPager.setScrollable(false);
            }
            MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_Analysis_Click");
        }
    }

    /**
     * The bound is the pager's child view count, not the adapter count, and isSelecter is ignored.
     */
    @Override
    public void notifyToDoSomething(int position, String isSelecter) {
        int childCount = pager.getChildCount();
        if (position >= childCount) {
            return;
        }
        pager.setCurrentItem(position);
    }

    @Override
    public void notifyToTakePhoto(Bitmap userBitmap, boolean isAddPerson, int sex, int currPage) {
        // Passes the tab titles along so the inherited saveAvatar receives them together with the
        // current page.
        saveAvatar(userBitmap, isAddPerson, sex, titles, currPage);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.bazi_person_analyze, null);
        return rootLayout;
    }


    @Override
    public void onUpdataUser() {
        // Refreshes the inherited user info header from rootLayout and hides the add-person views.
        initUserInfoView(rootLayout);
        hideAddPersonViews();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // pageContainer must be found before initAll, because PageChangeListener toggles it on
        // selection.
        super.onViewCreated(view, savedInstanceState);
        pageContainer = view.findViewById(R.id.bazi_person_float_Ft);
        initAll();
    }

    @Override
    public void onVisible(boolean isVisible) {
        // The current page is cast to VisionListener, so each page added in initTabs is expected
        // to implement it.
        if (null != pagerAdapter) {
            VisionListener listener = (VisionListener) pagerAdapter.getCurrentFragment();
            if (null != listener) {
                listener.onVisible(isVisible);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Initialization here runs only if the view exists, initAll has not run yet, and there is
        // more than one contact.
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
        // 页面显示时调用
        if (isVisibleToUser && !loaded && rootLayout != null) {
            if (UserTools.getContactCount(getContext()) > 1) {
                initAll();
            }

        }
    }
}
