/*
 * Builds the same four-page daily, monthly, yearly and ten-year pager as
 * BaziPersonAnalyzeFragment, but creates every child page with the true flag and listens with
 * YunChengPageChangeListener. Next and previous requests step the inherited pageIndex within
 * 0..count-1 and log an analytics event for the new page, and targeted requests pick a month or
 * year inside the chosen page. Setup runs from onViewCreated or, once visible, from
 * setUserVisibleHint, guarded by pagerInitialized and userUpdated. A plain refresh request here
 * selects fixed entries, and a user update never shows the floating container.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.velviria.lib.jieyizhuanqu.util.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.adapter.TabFragmentAdapter;
import oms.mmc.app.eightcharacters.scroll.PersonInfoFragment;
import oms.mmc.app.eightcharacters.datapick.VisionListener;
import oms.mmc.app.eightcharacters.listener.NotifyAction;
import oms.mmc.app.eightcharacters.listener.ScrollToFragmentListen;
import com.velviria.lib.jieyizhuanqu.view.CustomViewPager;
import oms.mmc.app.eightcharacters.tools.BadgeHelper;
import oms.mmc.app.eightcharacters.tools.TabLayoutHelper;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;
import q.rorbin.badgeview.QBadgeView;

public class YunChengDevelopExampleFragment extends PersonInfoFragment implements NotifyAction,
    VisionListener, ScrollToFragmentListen {

  protected FrameLayout rootView;
  TabFragmentAdapter pagerAdapter;
  /**
   * Set once initPagerAndTabs finishes; after that, setUserVisibleHint does not rebuild the pager.
   */
  boolean pagerInitialized = false;
  /**
   * Set by onUpdataUser; until then, with more than one stored person, a visible hint leaves the
   * pager unbuilt.
   */
  boolean userUpdated = false;
  private String[] titles;
  public CustomViewPager viewPager;
  protected boolean hasBadge;

  // 按页面下标统计运程切换事件
  protected void sendPeriodEvent(String event, int period) {
    // Index 0 logs the daily label, 1 monthly, 2 yearly, and every other index the ten-year label.
    // An exception, for example from a null activity, is printed instead of thrown.
    String eventPage = "";
    try {
      switch (period) {
        case 0:
          eventPage = "每日运程";
          break;
        case 1:
          eventPage = "每月运程";
          break;
        case 2:
          eventPage = "每年运程";
          break;
        default:
          eventPage = "十年大运";
          break;
      }
      MobclickAgent.onEvent(getActivity().getApplicationContext(), event, eventPage);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPageChanged(int page) { // 进入下一个
    // Clamps at the last page instead of wrapping: with 4 pages and pageIndex 3, nothing moves or
    // is logged. From 0 the pager moves to 1 and, for page 1, logs a scroll switch with the
    // monthly label.
    if (pageIndex >= pagerAdapter.getCount() - 1) {
      pageIndex = pagerAdapter.getCount() - 1;
    } else {
      pageIndex++;
      viewPager.setCurrentItem(pageIndex);

      switch (page) {
        case 1:
          sendPeriodEvent(WebLauncher.StatEvents.relationScrollSwitch, pageIndex);
          break;

        case 2:
          sendPeriodEvent(WebLauncher.StatEvents.relationPageSwitch, pageIndex);
          break;
      }
    }
  }

  @Override
  public void changeFragmentListen(int page) { // 跳转到指定的fragment
    viewPager.setCurrentItem(page);
  }

  @Override
  public void onPageReady(int page) { // 上一个
    // Steps back one page and holds at 0. From 3 it shows page 2 and, for page 2, logs a page
    // switch with the yearly label; other page values move without logging.
    if (pageIndex <= 0) {
      pageIndex = 0;
    } else {
      pageIndex--;
      viewPager.setCurrentItem(pageIndex);
      switch (page) {
        case 1:
          sendPeriodEvent(WebLauncher.StatEvents.relationScrollSwitch, pageIndex);
          break;
        case 2:
          sendPeriodEvent(WebLauncher.StatEvents.relationPageSwitch, pageIndex);
          break;
      }
    }
  }

  @Override
  protected View getAddPersonView() {
    return rootView;
  }

  // 设置fragmentpager
  protected void initPagerAndTabs() {
    // Runs before the pager exists because it inflates the loadingBg stub, which works only on the
    // first inflation.
    hideLoadingAfterDelay();
    titles = getResources().getStringArray(R.array.bazi_yuncheng_develop_fragment_title);
    pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
    pagerAdapter.setTitles(titles);
    // Tab positions follow the add order: 0 daily, 1 monthly, 2 yearly, 3 ten-year.
    pagerAdapter.addFragment(DailyFortuneFragment.newInstance(this, true));
    pagerAdapter.addFragment(LiuYueYunChengFragment.newInstance(true, this));
    pagerAdapter.addFragment(MeiNianYunChengFragment.newInstance(this, true));
    pagerAdapter.addFragment(DaYunLiuNianFragment.newInstance(true, this));
    viewPager = (CustomViewPager) rootView.findViewById(R.id.baZiPersonAnalyzeViewPager);
    viewPager.setAdapter(pagerAdapter);
    // A limit of 4 covers every neighbour of any of the 4 pages, so none is destroyed on a switch.
    viewPager.setOffscreenPageLimit(4);
    viewPager.addOnPageChangeListener(new YunChengPageChangeListener(this));
    TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.baZiPersonAnalyzeTabLayout);
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    TabLayoutHelper.setIndicatorMargin(tabLayout, 18, 18);

    // The badge view is created only when a badge is due, and it is bound to the third tab view,
    // the yearly page.
    hasBadge = BadgeHelper.shouldShowBadge(getActivity());
    if (hasBadge) {
      QBadgeView mBadgeView = new QBadgeView(getActivity());
      ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
      View tabView = vg.getChildAt(2);
      mBadgeView.bindTarget(tabView).setBadgeNumber(-1);
      // 初始化badge显示的点击事件
      mBadgeView.getTargetView().setOnClickListener(
          new ExampleBadgeClickListener(this, mBadgeView));
    }
    pagerInitialized = true;
  }

  protected void hideLoadingAfterDelay() {
    View loadingInflate = ((ViewStub) rootView
        .findViewById(R.id.loadingBg)).inflate();
    View bgView = ViewUtils.addBackgroundView(getContext(), rootView);

    // Passes a 2300 millisecond value and both the loading and background views to
    // ExampleRemoveViewConsumer so that it can remove them.
    io.reactivex.e.a(2300L, TimeUnit.MILLISECONDS)
        .a(io.reactivex.android.b.b.a())
        .b(new ExampleRemoveViewConsumer(this, bgView, loadingInflate));
  }

  /**
   * 选中某个Fragment时进行刷新
   */
  @Override
  public void notifyCurrentItemCheck(CustomViewPager viewPager) {
    // 完善个人信息logic
    if (UserTools.getPersonCount(getContext()) > 1) {
      // Add-person prompts are hidden once more than one person is stored.
      hideAddPersonViews();
    }

    // 在第四页时禁止外层滑动
    if (viewPager != null && this.viewPager != null) {
      // The parameter shadows the field: the field is this fragment's own pager, and the parameter
      // is the enclosing pager whose scrolling gets turned off.
      if (this.viewPager.getCurrentItem() == 3) {
        viewPager.setScrollable(false);
      }
      // Logged whenever both pagers are non-null, whatever the current page.
      MobclickAgent.onEvent(BaseApplication.getAppInstance(),
          "V308_Fortune_Click");
    }
  }

  @Override
  public void notifyToDoSomething(int page) {
    // Positions not below the pager's child view count are ignored.
    if (page >= viewPager.getChildCount()) {
      return;
    }
    viewPager.setCurrentItem(page);
    // Fixed entries are selected instead of refreshing content: the monthly page gets year and
    // month 0, the yearly page gets tab 1, and other pages are only shown.
    Fragment item = pagerAdapter.getCurrentFragment();
    if (item instanceof LiuYueYunChengFragment) {
      ((LiuYueYunChengFragment) item).selectYearAndMonth(0, 0);
    } else if (item instanceof MeiNianYunChengFragment) {
      ((MeiNianYunChengFragment) item).selectYearTab(1);
    }
  }

  @Override
  public void notifyToDoSomething(int page, String target) {
    if (page >= viewPager.getChildCount()) {
      return;
    }
    viewPager.setCurrentItem(page);

    // A null or empty target only switches pages.
    if (TextUtils.isEmpty(target)) {
      return;
    }

    Fragment item = pagerAdapter.getCurrentFragment();
    if (item instanceof LiuYueYunChengFragment) {

      int year = 0, month = 0;
      // A six-character target splits as yyyyMM: 202012 gives year index 2020 - 2018 = 2 and month
      // 12, and any other length keeps 0 and 0. Non-digits in a six-character target throw
      // NumberFormatException.
      if (!TextUtils.isEmpty(target) && target.length() == 6) {
        year = Integer.valueOf(target.substring(0, 4)) - 2018;
        month = Integer.valueOf(target.substring(4, 6));
      }
      LiuYueYunChengFragment fragment = ((LiuYueYunChengFragment) item);
      fragment.selectYearAndMonth(year, month);

    } else if (item instanceof MeiNianYunChengFragment) {
      int position1 = 0;
      // Exactly 2019 selects yearly tab 1; every other target, 2018 included, selects tab 0.
      if ("2019".equals(target)) {
        position1 = 1;
      }
      ((MeiNianYunChengFragment) item).selectYearTab(position1);

    }
  }

  @Override
  public void notifyToTakePhoto(Bitmap bitmap, boolean submitFlag, int sex, int currentPos) {
    // titles comes from initPagerAndTabs and is null before that method has run.
    saveAvatar(bitmap, submitFlag, sex, titles, currentPos);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    rootView = (FrameLayout) inflater.inflate(R.layout.bazi_person_analyze, container, false);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initPagerAndTabs();
    // Assigned only after initPagerAndTabs returns.
    pageContainer = (FrameLayout) view.findViewById(R.id.bazi_person_float_Ft);
  }

  @Override
  public void onUpdataUser() {
    // Unlike BaziPersonAnalyzeFragment, a user update here only redraws user info and hides
    // add-person views; it never shows pageContainer.
    userUpdated = true;
    initUserInfoView(rootView);
    hideAddPersonViews();
  }

  // fragment可见事件的回调
  @Override
  public void onVisible(boolean visible) {
    if (pagerAdapter != null) {
      // Forwards visibility to whichever page the adapter reports as current; that page must
      // implement VisionListener or the cast throws.
      VisionListener visionListener =
          (VisionListener) pagerAdapter.getCurrentFragment();
      if (visionListener != null) {
        visionListener.onVisible(visible);
      }
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    try {
      // Forwarding happens on every hint, and exceptions from it or from setup are printed and
      // swallowed.
      onVisible(isVisibleToUser);

      // Setup runs only when the fragment becomes visible and has not been set up yet, and with
      // several stored persons only after onUpdataUser.
      if (!isVisibleToUser || pagerInitialized) {
        return;
      }
      if (UserTools.getPersonCount(getContext()) > 1 && !userUpdated) {
        return;
      }
      initPagerAndTabs();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
