/*
 * Holds the four chart pages in a tabbed ViewPager and tracks pageIndex. It also turns
 * next/previous requests from child pages into page changes and analytics events. initPager builds
 * the adapter, the tabs and a two-second loading overlay, and sets pagerInitialized. It runs from
 * onActivityCreated, and from setUserVisibleHint when the flag is still false. PaiPanPageListener
 * keeps pageIndex in step with swipes, and onVisible passes visibility on to the current child
 * page.
 */
package oms.mmc.app.eightcharacters.fragment.zhuanyepaipan;

import android.content.Context;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.TabFragmentAdapter;
import oms.mmc.app.eightcharacters.scroll.PersonInfoFragment;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.NotifyAction;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;
import oms.mmc.app.eightcharacters.tools.TabLayoutHelper;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;

/**
 * 专业命盘 管理器（专业命盘里面多个命盘以viewpager模式展现，那么多个Fragment需要维护为一个）
 * Fragment的可见性在管理器上定义
 * 注意：重新打开命盘时，需要选择切换到指定页面问题
 */
public class PaiPanManagerFragment extends PersonInfoFragment implements NotifyAction, VisionListener, ScrollToFragmentListen {

    // 分页
    public CustomViewPager viewPager;
    /**
     * Set by initPager. setUserVisibleHint checks it so the pager is not built again.
     */
    boolean pagerInitialized = false;
    TabFragmentAdapter pagerAdapter;
    private TabLayout tabLayout;
    private String[] titles;

    // 全局视图
    FrameLayout rootLayout;
    /**
     * Inflated from a ViewStub in initLoadingView and removed by LoadingDismissConsumer.
     */
    View loadingBgView; // background
    View loadingAnimView; // loading动画

    /**
     * Maps a page position to its title for the event. Positions 0 to 2 have their own names, and
     * every other value gets the fourth page's name. Any exception, for example from getActivity()
     * once detached, is printed and swallowed so analytics cannot crash the UI.
     */
    void reportEvent(String topTitle, int position) {
        try {
            String secondTitle;
            // viewpager页面标题
            switch (position) {
                case 0:
                    secondTitle = "图文命盘";
                    break;
                case 1:
                    secondTitle = "专业命盘";
                    break;
                case 2:
                    secondTitle = "八字命宫";
                    break;
                default:
                    secondTitle = "十神详解";
                    break;
            }

            Context appContext = getActivity().getApplicationContext();
            MobclickAgent.onEvent(appContext, topTitle, secondTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true hides the add-person row and its divider. onUpdataUser passes true when more than one
     * user is stored.
     */
    private void setAddPersonVisible(boolean isOnlyLocal) {
        rootLayout.findViewById(R.id.baZiAddPersonLayout).setVisibility(isOnlyLocal ? View.GONE : View.VISIBLE);
        rootLayout.findViewById(R.id.baZiAddPersonLine).setVisibility(isOnlyLocal ? View.GONE : View.VISIBLE);
    }

    private void initLoadingView() {
        ViewStub stubBg = rootLayout.findViewById(R.id.loadingBg);
        loadingBgView = stubBg.inflate();
        loadingAnimView = ViewUtils.addLoadingView(getContext(), rootLayout);

        // Fires once after 2000 ms and hands off to the main thread, because the consumer removes
        // views.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadingDismissConsumer(this));
    }

    private void initPager() {
        initLoadingView();

        // The four fragments are added in the same order that reportEvent uses for its titles.
        titles = getResources().getStringArray(R.array.bazi_person_analyze_profession_fragment_title);
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
        pagerAdapter.setTitles(titles);
        pagerAdapter.addFragment(XianTianMingPanFragment.newInstance(this));
        pagerAdapter.addFragment(XianTianMingPanFragment2.newInstance(this));
        pagerAdapter.addFragment(MingGongFragment.newInstance(this));
        pagerAdapter.addFragment(ShiShenDetailFragment.newInstance(this));

        // 避免重复赋值
        if (viewPager == null || rootLayout.findViewById(R.id.baZiPersonAnalyzeViewPager) != viewPager) {
            viewPager = (CustomViewPager) rootLayout.findViewById(R.id.baZiPersonAnalyzeViewPager);
            tabLayout = (TabLayout) rootLayout.findViewById(R.id.baZiPersonAnalyzeTabLayout);
        }

        viewPager.addOnPageChangeListener(new PaiPanPageListener(this));
        viewPager.setAdapter(pagerAdapter);
        // A limit of 4 with four pages keeps every page alive, so switching never rebuilds one.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Adjusts the tabs with two values of 15 each. Their meaning is inside TabLayoutHelper.
        TabLayoutHelper.adjustTabs(tabLayout, 15, 15);

        pagerInitialized = true;

        // 切换显示指定的命盘页
        int startType = getActivity().getIntent().getIntExtra("type", 0);
        viewPager.setCurrentItem(startType);
    }

    /**
     * Moves forward one page. With 4 pages and pageIndex 3, pageIndex stays 3 and nothing happens.
     * touchType 1 is reported as a scroll switch and 2 as a page switch. Any other value changes
     * the page without an event.
     */
    @Override
    public void onPageChanged(int touchType) {
        // 已在最后一页时无动作，修正页面索引返回
        if (pageIndex >= pagerAdapter.getCount() - 1) {
            pageIndex = pagerAdapter.getCount() - 1;
            return;
        }

        // 下一页
        pageIndex = pageIndex + 1;
        viewPager.setCurrentItem(pageIndex);

        String topTitle;
        if (touchType == 1) {
            topTitle = WebLauncher.StatEvents.fortuneScrollSwitch;
        } else if (touchType == 2) {
            topTitle = WebLauncher.StatEvents.fortunePageSwitch;
        } else {
            return;
        }
        reportEvent(topTitle, pageIndex);
    }

    @Override
    public void changeFragmentListen(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Moves back one page. At pageIndex 0 or below it resets to 0 and returns. The event rules are
     * the same as in onPageChanged.
     */
    @Override
    public void onPageReady(int touchType) {
        // 处在第一位置无需跳转
        if (pageIndex <= 0) {
            pageIndex = 0;
            return;
        }

        // 上一页
        pageIndex = pageIndex - 1;
        viewPager.setCurrentItem(pageIndex);

        String topTitle;
        if (touchType == 1) {
            topTitle = WebLauncher.StatEvents.fortuneScrollSwitch;
        } else if (touchType == 2) {
            topTitle = WebLauncher.StatEvents.fortunePageSwitch;
        } else {
            return;
        }
        reportEvent(topTitle, pageIndex);
    }

    @Override
    protected View getAddPersonView() {
        return rootLayout;
    }

    @Override
    public void onUpdataUser() {
        // true when more than one user is stored, which hides the add-person row.
        boolean isOnlyLocal = UserTools.getUserCount(getContext()) > 1;
        setAddPersonVisible(isOnlyLocal);

        initUserInfoView(rootLayout);
    }

    @Override
    public void onVisible(boolean isVisible) {
        if (pagerAdapter != null) {
            // The cast assumes every page in the adapter implements VisionListener.
            VisionListener fragment = (VisionListener) pagerAdapter.getCurrentFragment();
            if (fragment != null) {
                fragment.onVisible(isVisible);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        onVisible(isVisibleToUser);
        // Lets the first visible moment build the pager when onActivityCreated has not built it
        // yet.
        if (isVisibleToUser && !pagerInitialized) { // 首次加载初始化
            initPager();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.bazi_person_analyze, null);
        return rootLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initPager();
    }

    @Override
    public void notifyCurrentItemCheck(CustomViewPager viewPager) {
        MobclickAgent.onEvent(BaseApplication.getAppInstance(), "V308_professional_Click");
    }

    @Override
    public void notifyToDoSomething(int what, String extras) {
        // Requests at or beyond the pager's current child-view count are ignored.
        if (what >= viewPager.getChildCount()) {
            return;
        }
        viewPager.setCurrentItem(what);
    }

    /**
     * Deliberately left empty. This manager ignores the one-argument notification.
     */
    @Override
    public void notifyToDoSomething(int what) {
    }

    @Override
    public void notifyToTakePhoto(Bitmap bitmap, boolean isSave, int index, int type) {
        saveAvatar(bitmap, isSave, index, titles, type);
    }

}
