/*
 * Screen that shows grouped items under a top tab layout. It opens on a tab chosen by intent
 * extras, including those set by local push notifications. On create it reports which push opened
 * it, builds the list adapter and asks FuDataManager for grouped data. If no data is loaded yet it
 * starts a load, and later onDataChanged calls refreshList again while the activity is resumed.
 * After the first show, a tab change runs a hide animation whose listener carries the new
 * position. Item clicks are reported and then forwarded to FuNavigator.
 */
package oms.mmc.fu.core.ui;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import java.util.List;

import oms.mmc.app.adapter.ItemCreatorAdapter;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.data.FuDataListener;
import oms.mmc.fu.core.module.data.FuDataManager;
import oms.mmc.fu.core.module.order.FuOrderManager;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator;
import oms.mmc.fu.core.ui.dialog.GuideDialog;
import oms.mmc.fu.core.util.FuActions;
import oms.mmc.fu.core.util.FuLoadTask;
import oms.mmc.fu.core.util.FuNavigator;
import oms.mmc.fu.core.util.FuPreferences;
import oms.mmc.fu.core.util.FuRegistry;
import oms.mmc.fu.core.view.DadeTopLayout;
import oms.mmc.fu.core.view.FyTitleView;
import oms.mmc.util.LogUtils;
import oms.mmc.util.ViewFinder;

public class FyChoiceActivity extends BaseFuActivity implements View.OnClickListener,
		FuDataListener,
		DadeFuyunItemsCreator.OnFuyunItemListener {
	private static String TAG = "FyChoiceActivity";
	zhy.com.highlight.a_2 tipHelper;

    ListView listView = null;
	ItemCreatorAdapter<DadeFuyunItemsCreator.LingFuWrapper> adapter = null;
	/** 分组好的法宝列表 */
	List<List<DadeFuyunItemsCreator.LingFuWrapper>> groupedItems = null;
	private FuDataManager dataManager = null;
	DadeTopLayout topLayout = null;
	private AnimationSet hideAnimation = null;
	AnimationSet showAnimation = null;

	/**
	 * Zero-based tab index, taken from the 1-based ext_data extra.
	 */
	int selectedIndex = 0;

	boolean guideShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fy_activity_dadefuyun);

		boolean first = FuPreferences.isFirstLaunch(this);
		if (first) {
			// On first launch an order callback is registered with the shared order manager.
			OrderCallback callback = new OrderCallback(this);
			FuOrderManager.getInstance(this).addCallback(callback);
		}

		FyTitleView titleView = (FyTitleView) ViewFinder.find(this, R.id.fy_dade_choice_title_view);
		titleView.getTopRightView().setOnClickListener(this);
		titleView.setupTopRightView(R.drawable.fy_dade_top_menu2);
		titleView.setupTopTitleImage(R.drawable.fy_dade_title);
		titleView.getTopLeftView().setOnClickListener(this);
		/** 中间转运切换列表 */
		topLayout = (DadeTopLayout) ViewFinder.find(this, R.id.fy_dadefuyun_top);

		// 2017引导页标示
		if (FuPreferences.shouldShowGuide(this, "2017")) {
			// The guide is shown once for the "2017" key, and the flag is cleared right after so
			// later launches skip it.
			showGuideDialog(0);
			FuPreferences.setShowGuide(this, "2017", false);
		}

		topLayout.setOnItemSelectedListener(new TopItemSelectedListener(this));
		// Without ext_data the default 1 gives index 0. A notification for several events sends 5,
		// which gives index 4.
		selectedIndex = this.getIntent().getIntExtra("ext_data", 1) - 1;
		// These flags are set by the local push receiver and are read only here in onCreate, not
		// in onNewIntent.
		if (this.getIntent().getIntExtra("ext_data_7", 0) == 1) {
			FuActions.onMorningPushClicked(this);
		}
		if (this.getIntent().getIntExtra("ext_data_6", 0) == 1) {
			FuActions.onEveningPushClicked(this);
		}
		if (this.getIntent().getIntExtra("ext_data_5", 0) == 1) {
			FuActions.onLunarPushClicked(this);
		}
		LogUtils.debug("current selected =" + selectedIndex);
		listView = (ListView) ViewFinder.find(this, R.id.fy_dadefuyun_listview);
		adapter = new ItemCreatorAdapter<>(getLayoutInflater(), new DadeFuyunItemsCreator(this));
		listView.setAdapter(adapter);


		showAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.fy_dade_bottom_in);
		hideAnimation = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.fy_dade_bottom_out);
		// fillAfter keeps the list in its hidden end state once the hide animation finishes.
		hideAnimation.setFillAfter(true);

		dataManager = FuDataManager.getInstance(this.getApplicationContext());
		// The first pass selects the tab directly with no animation, and only when data is already
		// loaded.
		refreshList(true);
		// Registered with the application context here and unregistered in onDestroy, so the two
		// calls must stay paired.
		FuRegistry.getInstance().register(getApplicationContext(), dataManager);
	}

	@Override
	protected void onResume() {
		// The listener is present only between onResume and onPause, so data changes while paused
		// do not refresh the list. onActivityResult covers changes made in child screens.
		dataManager.addListener(this);
		super.onResume();
	}

	@Override
	protected void onPause() {
		dataManager.removeListener(this);
		super.onPause();
	}

	private void refreshList(boolean first) {
		groupedItems = dataManager.getGroupedItems();
		// The seventh group is logged only when there are more than six.
		if (groupedItems != null && groupedItems.size() > 6) {
			Log.i(TAG, groupedItems.get(6).toString());
		}
		if (groupedItems != null) {
			if (first) {
				topLayout.setSelection(selectedIndex);
			} else {
				animateSelection(selectedIndex, false);
			}
		} else {
			// No data yet: this triggers a load, and its result comes back through onDataChanged.
			dataManager.loadData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		FuRegistry.getInstance().unregister(getApplicationContext());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int index = intent.getIntExtra("ext_data", 1);
		// An extra of 1, or none, keeps the current tab. Any other value n selects index n-1, so 3
		// selects 2.
		if (index != 1) {
			index--;
			selectedIndex = index;
		}
		LogUtils.debug("current selected= " + selectedIndex);
		topLayout.setSelection(selectedIndex);
	}

	@Override
	public void onDataChanged(List<List<DadeFuyunItemsCreator.LingFuWrapper>> items) {
		refreshList(false);
	}

	private void animateSelection(int position, boolean showGuide) {
		FuActions.onTabSelected(getApplicationContext(), position);
		// New listeners are attached on every call, so the position and guide flag of the latest
		// call are the ones used.
		showAnimation.setAnimationListener(new ShowAnimationListener(this));
		hideAnimation.setAnimationListener(new HideAnimationListener(this, position, showGuide));
		listView.startAnimation(hideAnimation);
	}

	final void runSyncTask() {
		if (FuPreferences.isSyncNeeded(getApplicationContext())) {
			// The load task runs only when preferences report that a sync is needed.
			new FuLoadTask(getApplicationContext(), 1).execute();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.fy_top_back_image) {
			finish();
		}
		if (id == R.id.fy_top_menu_image) {
			FuActions.onMenuClicked(getApplicationContext());
			FuPreferences.setMenuNewFlag(getApplicationContext(), false);
			FuNavigator.openMenu(this, true);
		}
	}

	private void showGuideDialog(int whichImage) {
		GuideDialog guideDialog;
		guideDialog = new GuideDialog(this, whichImage, true);
		// 设置宽满屏
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = guideDialog.getWindow().getAttributes();
		// The dialog spans the full display width. It can be closed with back but not by touching
		// outside.
		p.width = display.getWidth(); // 全屏窗口
		guideDialog.getWindow().setAttributes(p);
		guideDialog.setCancelable(true);
		guideDialog.setCanceledOnTouchOutside(false);
		guideDialog.setOnDismissListener(new GuideDismissListener(this, guideDialog));
		guideDialog.show();
	}

	@Override
	public void onItemClick(View v, LingFu lingfu) {
		int type = lingfu.getType();
		int id = lingfu.getId();

		FuActions.onLingFuClicked(getApplicationContext(), type, id);

		FuNavigator.openLingFu(this, type, id);
	}


	@Override
	public void onItemLongClick(View v, LingFu lingfu) {
		FuNavigator.openLingFuPreview(this, lingfu.getType(), lingfu.getId());
	}

	@Override
	public void onItemHelpClick(View v, LingFu lingfu) {
		// With no delay the task is posted to run after the current click has been handled.
		postDelayed(new HelpTipTask(this, v), 0L);
	}

	public void clickKnown(View v) {
		// Does nothing until tipHelper has been assigned.
		if (tipHelper != null) {
			showGuideDialog(7);
			tipHelper.e();
		}

	}


	public class TipLayoutCallback extends zhy.com.highlight.b.a {
		// 根据target的坐标和大小计算气泡View的位置
		@Override
		public void a(final float screenWidthPx,
								  float screenHeightPx, RectF bound,
								  zhy.com.highlight.a_2.c relativeLayoutParams) {
			// bound.right minus bound.width() equals bound.left.
			relativeLayoutParams.b = bound.right - bound.width();
			relativeLayoutParams.d = bound.height() + screenHeightPx + b;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is refreshed only when the returned data carries ext_flag set to true.
		if (data != null && data.getBooleanExtra("ext_flag", false)) {
			LogUtils.debug("[activity result] data changed.");
			refreshList(false);
		}
	}
}
