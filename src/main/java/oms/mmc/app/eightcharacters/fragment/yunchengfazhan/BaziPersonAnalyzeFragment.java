/*
 * Hosts a four-page pager of fortune fragments (daily, monthly, yearly and ten-year, in tab order)
 * under a fixed tab layout, and routes navigation requests from those child pages back to the
 * pager. initPagerAndTabs builds the pager, called from onViewCreated or from setUserVisibleHint;
 * in the latter path pagerInitialized and userUpdated decide whether it runs. Next and previous
 * calls move the inherited pageIndex within 0..count-1 and log an analytics event named after the
 * new page. Visibility, photo and refresh requests go to the fragment that the adapter reports as
 * current.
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

/**
 * 运程发展页面，按日、月、年、十年切换运程
 */
public class BaziPersonAnalyzeFragment extends PersonInfoFragment implements
    NotifyAction,
    VisionListener,
    ScrollToFragmentListen {
	protected FrameLayout rootView;
	private String[] titles;
	public CustomViewPager viewPager;
	TabFragmentAdapter pagerAdapter;
	/**
	 * Set at the end of initPagerAndTabs; once true, setUserVisibleHint skips building the pager
	 * again.
	 */
	boolean pagerInitialized = false;
	/**
	 * Set by onUpdataUser; while it is false and more than one person is stored,
	 * setUserVisibleHint does not build the pager.
	 */
	boolean userUpdated = false;
	private DailyFortuneFragment dailyFragment;
	private LiuYueYunChengFragment monthlyFragment;
    private MeiNianYunChengFragment meiNianFragment;
    private DaYunLiuNianFragment tenYearFragment;
	/**
	 * Result of BadgeHelper.shouldShowBadge from the last initPagerAndTabs call; the badge is
	 * attached to the third tab only when this is true.
	 */
	protected boolean hasBadge;

	public static BaziPersonAnalyzeFragment newInstance() {
		return new BaziPersonAnalyzeFragment();
	}

	// 按页面下标统计运程切换事件
	protected void sendPeriodEvent(String event, int period) {
		// Maps a pager index to the label sent with the event: 0 daily, 1 monthly, 2 yearly, and
		// any other value, negative included, the ten-year label. A failure, such as getActivity()
		// returning null after detach, is printed and dropped.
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
		// Advances pageIndex by one and shows that page, clamping at the last one. With 4 pages,
		// pageIndex 1 becomes 2 and logs the yearly label, while pageIndex 3 stays 3 and logs
		// nothing. The page argument only picks the event: 1 means scroll switch, 2 means page
		// switch, and any other value logs nothing.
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
		// Steps pageIndex back by one and stops at 0. From 2 it shows page 1 and logs the monthly
		// label; at 0 nothing moves or is logged.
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
		// Must run first because it inflates the loadingBg stub over rootView. A ViewStub can be
		// inflated only once, and after that findViewById no longer returns it.
		hideLoadingAfterDelay();
		titles = getResources().getStringArray(R.array.bazi_yuncheng_develop_fragment_title);

		pagerAdapter = new TabFragmentAdapter(getChildFragmentManager());
		pagerAdapter.setTitles(titles);
		// Every child page gets the false flag; YunChengDevelopExampleFragment passes true
		// instead.
		dailyFragment = DailyFortuneFragment.newInstance(this, false);
		monthlyFragment = LiuYueYunChengFragment.newInstance(false, this);
		meiNianFragment = MeiNianYunChengFragment.newInstance(this, false);
		tenYearFragment = DaYunLiuNianFragment.newInstance(false, this);

        // The add order fixes the tab positions that sendPeriodEvent labels and that
        // notifyCurrentItemCheck tests for index 3.
        pagerAdapter.addFragment(dailyFragment);
        pagerAdapter.addFragment(monthlyFragment);
        pagerAdapter.addFragment(meiNianFragment);
        pagerAdapter.addFragment(tenYearFragment);
		viewPager = (CustomViewPager) rootView.findViewById(R.id.baZiPersonAnalyzeViewPager);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 4 covers the up to 3 neighbours that any of the 4 pages has, so no page is
		// destroyed when switching tabs.
		viewPager.setOffscreenPageLimit(4);
		// The badge view is created and handed to the page listener even when no badge is shown.
		QBadgeView badgeView = new QBadgeView(getActivity());
		viewPager.addOnPageChangeListener(new YearPageChangeListener(this,
				badgeView));
		TabLayout tabLayout = (TabLayout) rootView
				.findViewById(R.id.baZiPersonAnalyzeTabLayout);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		TabLayoutHelper.setIndicatorMargin(tabLayout, 18, 18);

		hasBadge = BadgeHelper.shouldShowBadge(getActivity());
		if (hasBadge) {
			// Child 0 of the TabLayout holds the tab views; its child 2 is the third tab, the
			// yearly page.
			ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
			View tabView = vg.getChildAt(2);
			badgeView.bindTarget(tabView).setBadgeNumber(-1);
			// 初始化badge显示的点击事件
			badgeView.getTargetView().setOnClickListener(
					new BadgeClickListener(this, badgeView));
		}
		pagerInitialized = true;
	}

	/**
	 * 延时消除覆盖在view上的加载布局
	 */
	protected void hideLoadingAfterDelay() {
		View loadingInflate = ((ViewStub) rootView
				.findViewById(R.id.loadingBg)).inflate();
		// Hands the inflated loading layout and the added background view, with a 2300 millisecond
		// value, to RemoveViewConsumer so that it can take both off rootView.
		View bgView = ViewUtils.addBackgroundView(getContext(), rootView);

		io.reactivex.e.a(2300L, TimeUnit.MILLISECONDS)
				.a(io.reactivex.android.b.b.a()).b(new RemoveViewConsumer(this, bgView, loadingInflate));
	}

	/**
	 * 选中某个Fragment时进行刷新
	 */
	@Override
	public void notifyCurrentItemCheck(CustomViewPager viewPager) {
		// 完善个人信息logic
		if (UserTools.getPersonCount(getContext()) > 1) {
			// Once more than one person is stored, the add-person prompts are hidden.
			hideAddPersonViews();
		}

		// 在第四页时禁止外层滑动
		if (viewPager != null && this.viewPager != null) {
			// The parameter shadows the field: this.viewPager is this fragment's own pager, and
			// the parameter is the enclosing pager that gets disabled.
			if (this.viewPager.getCurrentItem() == 3) {
				viewPager.setScrollable(false);
			}
			// The click event is logged whenever both pagers are non-null, whichever page is
			// current.
			MobclickAgent.onEvent(BaseApplication.getAppInstance(),
					"V308_Fortune_Click");
		}
	}

	@Override
	public void notifyToDoSomething(int position) {
		// Positions not below the pager's child view count are ignored.
		if (position >= viewPager.getChildCount()) {
			return;
		}

		viewPager.setCurrentItem(position);
		// After switching, the page is refreshed by type: the monthly, yearly and ten-year pages
		// update their buy buttons and content, with the yearly page loading 2019, while the daily
		// page hides and then reshows its buy image.
		Fragment item = pagerAdapter.getCurrentFragment();
		if (item instanceof LiuYueYunChengFragment) {
			LiuYueYunChengFragment fragment =
					(LiuYueYunChengFragment)item;
			fragment.updateBuyButton();
			fragment.refreshViews();
		} else if (item instanceof MeiNianYunChengFragment) {
			MeiNianYunChengFragment farragment =
					(MeiNianYunChengFragment)item;
			farragment.refreshBuyButton();
			farragment.loadFortune(2019);
		} else if (item instanceof DaYunLiuNianFragment) {
			DaYunLiuNianFragment fragment =  (DaYunLiuNianFragment)item;
			fragment.updateBuyButton();
			fragment.refreshView();
		} else if (item instanceof DailyFortuneFragment) {
			DailyFortuneFragment fragment = (DailyFortuneFragment)item;
			fragment.hideBuyImageView();
			fragment.showBuyImage();
		}
	}

	@Override
	public void notifyToDoSomething(int position, String target) {
		if (position >= viewPager.getChildCount()) {
			return;
		}
		viewPager.setCurrentItem(position);

		// A null or empty target only switches the page.
		if (TextUtils.isEmpty(target)) {
			return;
		}

		Fragment item = pagerAdapter.getCurrentFragment();
		if (item instanceof LiuYueYunChengFragment) {

			int year = 0, month = 0;
			// A six-character target is read as yyyyMM: 201903 gives year index 2019 - 2018 = 1
			// and month 3, and any other length leaves both at 0. A six-character target with
			// non-digits makes Integer.valueOf throw NumberFormatException.
			if (!TextUtils.isEmpty(target) && target.length() == 6) {
				year = Integer.valueOf(target.substring(0, 4)) - 2018;
				month = Integer.valueOf(target.substring(4, 6));
			}
			LiuYueYunChengFragment fragment = ((LiuYueYunChengFragment) item);
			fragment.selectYearAndMonth(year, month);

		} else if (item instanceof MeiNianYunChengFragment) {
			int position1 = 0;
			// Only the exact string 2019 selects yearly tab 1; any other target selects tab 0.
			if ("2019".equals(target)) {
				position1 = 1;
			}
			((MeiNianYunChengFragment) item).selectYearTab(position1);
		}
	}

	@Override
	public void notifyToTakePhoto(Bitmap bitmap, boolean submitFlag, int sex, int currentPos) {
		// titles is passed with the photo, and it is null until initPagerAndTabs has run.
		saveAvatar(bitmap, submitFlag, sex, titles, currentPos);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = (FrameLayout) inflater.inflate(R.layout.bazi_person_analyze, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initPagerAndTabs();
		// pageContainer is assigned only after initPagerAndTabs returns.
		pageContainer = (FrameLayout) view.findViewById(R.id.bazi_person_float_Ft);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onUpdataUser() {
		// Marking the user as updated lets a later visible hint build the pager; user info is then
		// redrawn and the add-person views are hidden.
		userUpdated = true;
		initUserInfoView(rootView);
		hideAddPersonViews();
		// The floating container is shown only off the daily page and only for a person that is
		// not an example.
		if (viewPager.getCurrentItem() != 0
				&& !UserTools.getCurrentPerson(getContext()).getIsExample()) {
			pageContainer.setVisibility(View.VISIBLE);
		}
	}

	// fragment可见事件的回调
	@Override
	public void onVisible(boolean visible) {
		if (pagerAdapter != null) {
			// The cast requires the adapter's current fragment to be a VisionListener; any other
			// type throws ClassCastException.
			VisionListener visionListener = (VisionListener) pagerAdapter.getCurrentFragment();
			if (visionListener != null) {
				visionListener.onVisible(visible);
			}
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Any exception from forwarding or building is printed and swallowed, so the hint call
		// itself never fails.
		try {
			onVisible(isVisibleToUser);
			// The pager is built here only when the fragment becomes visible and has not been
			// built yet, and then only if at most one person is stored or onUpdataUser has run.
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
