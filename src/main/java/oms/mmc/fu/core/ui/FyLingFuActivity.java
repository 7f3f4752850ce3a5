/*
 * Drives the screen where a user views, buys, signs and upgrades the charms of one type and
 * subtype taken from the launch intent. Charm data comes from FuDataManager, which calls
 * onDataChanged after a refresh. LingFuLayout shows the cards and calls back through the
 * LingFuListener methods, while the inner LingFuAdapter builds and binds each card view. Purchases
 * use the inherited pay flow: preparePaymentParams picks the charm, and onPaySuccess moves it from
 * bought to opened to held and starts the matching layout animation. Each bind compares stored
 * purchase, opening and holding timestamps with the clock to set colours, glow and expiry, and
 * records the result in shared flags that click handlers and guides read later.
 */
package oms.mmc.fu.core.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.bean.UserLabel;
import oms.mmc.fu.core.module.data.FuDataListener;
import oms.mmc.fu.core.module.data.FuDataManager;
import oms.mmc.fu.core.module.order.LingFuSaver;
import oms.mmc.fu.core.module.order.PaymentParams;
import oms.mmc.fu.core.res.FuMessages;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator;
import oms.mmc.fu.core.ui.dialog.ChoiceDialog;
import oms.mmc.fu.core.ui.dialog.DateTimePickerDialog;
import oms.mmc.fu.core.ui.dialog.GuideDialog;
import oms.mmc.fu.core.ui.dialog.LoadingDialog;
import oms.mmc.fu.core.ui.shape.FlowShape;
import oms.mmc.fu.core.util.FuActions;
import oms.mmc.fu.core.util.FuImages;
import oms.mmc.fu.core.util.FuInfoLoader;
import oms.mmc.fu.core.util.FuLoadTask;
import oms.mmc.fu.core.util.FuNavigator;
import oms.mmc.fu.core.util.FuPreferences;
import oms.mmc.fu.core.util.FuRegistry;
import oms.mmc.fu.core.util.LingFuStore;
import oms.mmc.fu.core.view.EditBySpaceLayout;
import oms.mmc.fu.core.view.FiveFuLayout;
import oms.mmc.fu.core.view.FiveFuView;
import oms.mmc.fu.core.view.FourFuLayout;
import oms.mmc.fu.core.view.FuView;
import oms.mmc.fu.core.view.FyTitleView;
import oms.mmc.fu.core.view.LingFuLayout;
import oms.mmc.fu.core.view.ShapeEntity;
import oms.mmc.fu.core.view.ShapeFlowView;
import oms.mmc.fu.core.view.UnknowFuLayout;
import oms.mmc.fu.core.view.UserGuideView;
import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendar;
import oms.mmc.order.OrderContract;
import oms.mmc.util.AppUtils;
import oms.mmc.util.LogUtils;
import oms.mmc.util.ViewFinder;
import oms.mmc.widget.ContentDialog;
import oms.mmc.widget.FontButton;

import org.json.JSONObject;

/**
 * Receives view clicks, data refreshes from FuDataManager and card events from LingFuLayout.
 * Registration with FuDataManager is added in onCreate and onResume and removed in onPause.
 */
public class FyLingFuActivity extends BasePayActivity implements View.OnClickListener, FuDataListener, LingFuLayout.LingFuListener {

	private static String TAG = FyLingFuActivity.class.getSimpleName();

	private boolean fromOutside = false;

	/**
	 * 灵符界面
	 */
	LingFuLayout lingFuLayout = null;

	/**
	 * 当前选择的灵符列表
	 */
	LingFu currentFu = null;
	/**
	 * 当前选中的灵符信息
	 */
	LingFu selectedFu = null;
	/**
	 * 推荐灵符
	 */
	private LingFu recommendedFu = null;
	/**
	 * Index of the last selected card. onItemSelected keeps this value when the selection is
	 * cleared to -1, so the bottom views can tell whether anything was selected before.
	 */
	private int selectedIndex = -1;

	/**
	 * Shared data source. This activity is registered as a listener from onCreate, removed in
	 * onPause and added again in onResume.
	 */
	private FuDataManager fuManager = null;

	/**
	 * One-based charm type from the ext_data extra, defaulting to 1. Lists and text arrays are
	 * indexed with fuType - 1, and type 7 has several subtypes with their own layouts.
	 */
	private int fuType = 0;

	/**
	 * Subtype within fuType. For type 7, subtypes 3, 6, 7 and 9 use multi-card layouts: five cards
	 * for subtype 3 and four cards for the others.
	 */
	private int fuSubType = 0;

	/**
	 * Launch mode from ext_flag. It is forced to 1 for a free, already bought group unless it was
	 * -1. The value 10000 schedules the label guide when the group has at most one charm.
	 */
	int launchFlag = 0;

	/**
	 * Set after a payment for a new charm. The next onDataChanged clears it, re-reads currentFu
	 * and restarts the layout request.
	 */
	private boolean needReload = false;

	/**
	 * The bottom-bar fields here are assigned only in LingFuAdapter.getBottomView, so they stay
	 * null until the layout has asked the adapter for its bottom view.
	 */
	private ImageView statusImage = null;
	private ImageView huafuImage = null;
	private TextView nameText = null;
	TextView commentText = null;
	private FontButton endButton = null;
	private TextView buyText = null;
	TextView qingNumberText = null;
	/**
	 * Looked up by id each time a guide is shown. It is hidden before a new guide replaces it and
	 * on back.
	 */
	UserGuideView guideView;

	/**
	 * Watches the order content URI while the activity is resumed: registered in onResume and
	 * unregistered in onPause.
	 */
	private ContentObserver orderObserver = null;

	/**
	 * Charm image shared by every single-card item and by the preview dialog. It is built once
	 * from currentFu and recycled in onDestroy.
	 */
	private Bitmap fuBitmap = null;

	/**
	 * Set after a purchase or layout rebuild. onHold uses it to refresh data, and passes it back
	 * as ext_flag when returning to the main screen.
	 */
	boolean dataChanged = false;

	/**
	 * Time the market was opened for a review, or -1 when none is pending. checkCommentResult uses
	 * it on return to measure how long the user was away.
	 */
	private long commentStartTime = -1;
	private Dialog commentDialog = null;

	/**
	 * The current signing form. saveLabelInfo and submitLabelAsync read its content view and its
	 * attached UserLabel back.
	 */
	ContentDialog qianMingDialog = null;
	private ContentDialog gongXiaoDialog = null;

	private ContentDialog extraDialog = null;

	/**
	 * Created lazily on the first label submit and reused for later submits.
	 */
	LoadingDialog loadingDialog;

	/**
	 * Taken from the myLingFuId extra, and only when the activity is launched with
	 * isComeFromMyLingFu.
	 */
	String myLingFuId;
	DialogInterface.OnClickListener dialogClickListener = null;
	int qingNumber = 0;

	/**
	 * 执行动作：0：划符  1：开光
	 */
	int pendingActionCmd = -1;

	/**
	 * Built in initScaleAnimations once commentText exists. updateCommentVisibility attaches
	 * scaleInAnim whenever the comment text has no animation.
	 */
	ScaleAnimation scaleInAnim;
	ScaleAnimation scaleOutAnim;

	/**
	 * Written by bindItemView when the bound charm is due for its next step. showPendingGuide acts
	 * only while this is true.
	 */
	boolean shouldShowGuide = false;

	/**
	 * 标记是否显示推荐灵符
	 */
	private boolean showRecommend = false;

	/**
	 * When true, a successful purchase response opens the charm detail screen instead of the
	 * guide, and the flag is cleared.
	 */
	boolean needLabelJump = false;

	/**
	 * Set after a successful drawing when the screen stays open. The next onDataChanged rebuilds
	 * the whole layout.
	 */
	private boolean needRefresh = false;

	/**
	 * True when the last bound charm is due for renewal. It shows the close button and lets the
	 * status image go straight to payJiachi.
	 */
	private boolean jiachiActive = false;

	/**
	 * True when the last bound charm is past its display period. It shows the expired tip and also
	 * lets the status image pay directly.
	 */
	private boolean idleState = false;

	/**
	 * These two flags are set by onCommentStateChanged and always hold opposite values afterwards.
	 * lastCommentYes lets bindItemView build the multi-card children once, for the first item
	 * only.
	 */
	boolean lastCommentNo = false;

	boolean lastCommentYes = false;

	/**
	 * Reads the intent extras, finds the charm group, starts the info load and then builds the
	 * layout. nameText is written right after setupFuLayout, so the adapter's bottom view must
	 * exist by then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fy_activity_fu);

		// Registered here and again in onResume; onPause removes the registration.
		fuManager = FuDataManager.getInstance(this);
		fuManager.addListener(this);

		// 获取灵符类型
		fuType = getIntent().getIntExtra("ext_data", 1);
		fuSubType = getIntent().getIntExtra("ext_data_1", 0);
		launchFlag = getIntent().getIntExtra("ext_flag", 0);
		fromOutside = getIntent().getBooleanExtra("ext_data_9", false);

		// Each of the four flags ext_data_5 to ext_data_8, when equal to 1, runs its own FuActions
		// hook with this activity.
		if (getIntent().getIntExtra("ext_data_8", 0) == 1) {
			FuActions.applyExtra8(this);
		}

		if (getIntent().getIntExtra("ext_data_7", 0) == 1) {
			FuActions.applyExtra7(this);
		}

		if (getIntent().getIntExtra("ext_data_6", 0) == 1) {
			FuActions.applyExtra6(this);
		}

		if (getIntent().getIntExtra("ext_data_5", 0) == 1) {
			FuActions.applyExtra5(this);
		}

		// Must run before setupFuLayout, because showRecommendText checks showRecommend.
		loadRecommendFlag();

		// 加载灵符列表
		int extFuType = 0;
		// Converts the one-based type into a list index and clamps a missing or zero type to 0.
		// For example, fuType 7 looks up index 6.
		if (fuType > 0) {
			extFuType = fuType - 1;
		}
		// The first charm of the group, if any, is handed to FuRegistry before the info load and
		// layout setup.
		currentFu = LingFuStore.findFu(fuManager.getFuList(), extFuType, fuSubType);
		if (currentFu != null && currentFu.list != null && currentFu.list.size() > 0) {
			FuRegistry.getInstance().remember(currentFu.list.get(0));
		}

		// 加载灵符信息
		loadFuInfo();

		FrameLayout frameLayout = ViewFinder.find(this, R.id.fy_fu_operation);
		setupFuLayout(frameLayout);

		nameText.setText(currentFu.fuName);

		// A free group that is already bought starts in mode 1, unless ext_flag was -1.
		if (launchFlag != -1 && currentFu.isFree() && currentFu.isQingfu()) {
			launchFlag = 1;
		}

		// Both objects keep a reference to this activity. new Handler() binds to the looper of the
		// calling thread, here the main thread, so the observer's callbacks are posted there.
		dialogClickListener = new LabelNoticeClickListener(this);
		orderObserver = new OrderObserver(this, new Handler());

		updateCommentVisibility();

		// For example, launchFlag 10000 with an empty or single-charm group posts
		// GuideLabelRunnable on the layout after 1300 ms.
		if (10000 == launchFlag && (currentFu == null || currentFu.list == null || currentFu.list.size() <= 1)) {
			lingFuLayout.postDelayed(new GuideLabelRunnable(this), 1300L);
		}

		// performPendingAction replays the stored command later: 1 taps the status image and 0
		// taps the drawing image.
		if (getIntent().getBooleanExtra("isComeFromMyLingFu", false)) {
			pendingActionCmd = getIntent().getIntExtra("myLingFuActionCmd", 0);
			myLingFuId = getIntent().getStringExtra("myLingFuId");
		}
	}

	/**
	 * Starts an asynchronous info load by charm name, with this activity as both owner and tag.
	 * onDestroy cancels loads for the same tag.
	 */
	private void loadFuInfo() {
		if (currentFu != null) {
			FuInfoLoader infoLoader = FuInfoLoader.getInstance(FyLingFuActivity.this);
			infoLoader.load(currentFu.fuName, new FuInfoListener(this), FyLingFuActivity.this);
		}
	}

	/**
	 * Decides whether the comment prompt shows. It is hidden when a selected charm is free or
	 * bought, opened or held, and hidden when the group is free. Otherwise it shows only if
	 * comments are enabled and one is still pending.
	 */
	private void updateCommentVisibility() {
		boolean commentEnable = FuPreferences.isCommentEnabled(getApplicationContext());
		boolean needShowComment = FuPreferences.isCommentPending(FyLingFuActivity.this);

		if (commentText != null) {
			// This is the negated form of: selectedFu is non-null and is free, bought, held or
			// opened.
			if (!(selectedFu == null || (!(selectedFu.isFree() || selectedFu.isQingfu() || selectedFu.isJiachi() || selectedFu
				.isKaiguang())))) {
				if (commentText.getAnimation() != null) {
					commentText.getAnimation().cancel();
				}
				commentText.setVisibility(View.GONE);
				commentText.setText("");
			} else if (currentFu != null && currentFu.isFree()) {
				// 免费灵符，隐藏评论
				if (commentText.getAnimation() != null) {
					commentText.getAnimation().cancel();
				}
				commentText.setVisibility(View.GONE);
				commentText.setText("");
			} else {
				boolean showCommentText = commentEnable && needShowComment;

				// Type 7 subtypes 3 and above never show the prompt, even when a comment is
				// pending.
				if (fuType == 7) {
					if (fuSubType >= 3) {
						showCommentText = false;
					}
				}

				commentText.setText(showCommentText ? getString(R.string.fy_fu_qianming_comment_text) : "");
				commentText.setVisibility(showCommentText ? View.VISIBLE : View.GONE);

				// Reuses any attached animation, otherwise attaches scaleInAnim, and restarts it
				// each time the text becomes visible.
				if (showCommentText) {
					if (commentText.getAnimation() == null) {
						commentText.setAnimation(scaleInAnim);
					}
					commentText.getAnimation().start();
				}
				if (lingFuLayout != null) {
					// On this branch the value is always true. selectedFu is either null or has
					// none of the four states, so it is neither free nor bought.
					boolean hiddenBuyText = ((selectedFu == null) || (!(selectedFu.isFree() || selectedFu.isQingfu())));
					// The first argument is the inverse of commentEnable.
					lingFuLayout.updateBottomViews(commentEnable ? false : true, hiddenBuyText);
				}
			}
		}
	}

	/**
	 * Runs after fuManager refreshes. needReload and needRefresh are one-shot flags that are
	 * cleared before use. Both re-find currentFu in the new list; the first restarts the layout
	 * request and the second replaces the whole layout and its adapter.
	 */
	@Override
	public void onDataChanged(List<List<DadeFuyunItemsCreator.LingFuWrapper>> list2) {
		if (needReload) {
			// 重新加载灵符数据完成
			needReload = false;
			currentFu = LingFuStore.findFu(list2, fuType - 1, fuSubType);
			lingFuLayout.beginRequest();
		}
		if (needRefresh) {
			needRefresh = false;
			// 重新设置视图
			FrameLayout frameLayout = ViewFinder.find(this, R.id.fy_fu_operation);
			// The old layout is removed before setupFuLayout adds a new one, so the frame holds a
			// single LingFuLayout.
			frameLayout.removeView(lingFuLayout);
			currentFu = LingFuStore.findFu(list2, fuType - 1, fuSubType);
			setupFuLayout(frameLayout);

			// Marks data as changed so onHold refreshes and reports the change.
			dataChanged = true;
		}
	}

	/**
	 * Creates a fresh LingFuLayout with a new adapter and wires its callbacks to this activity.
	 * The adapter is set before the layout is attached and initialised. nameText, huafuImage,
	 * buyText and qingNumberText are assigned only in the adapter's getBottomView and must be set
	 * before this method reaches them.
	 */
	private void setupFuLayout(ViewGroup parentViewGroup) {
		lingFuLayout = new LingFuLayout(this);

		// Multi-card subtypes of type 7 skip the preview step.
		if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
			lingFuLayout.skipPreview = true;
		}

		lingFuLayout.setAdapter(new LingFuAdapter());
		parentViewGroup.addView(lingFuLayout);
		lingFuLayout.initViews();
		lingFuLayout.setOnLingFuListener(this);
		lingFuLayout.updateBottomViews(true, true);

		// 设置提示语句的文字内容
		nameText.setText(currentFu.fuName);
		nameText.setVisibility(View.GONE);
		// A group that is not yet bought hides the drawing button and the recommend text. A null
		// or bought group shows the drawing button and refreshes the recommend link.
		if (currentFu != null && !currentFu.isQingfu()) {
			huafuImage.setVisibility(View.GONE);
			buyText.setVisibility(View.GONE);
		} else {
			huafuImage.setVisibility(View.VISIBLE);
			showRecommendText();
		}

		// With a non-zero count on a group that is not bought, the count is shown. Otherwise the
		// special-charm icon, a global layout listener and the tip text are set up.
		if (currentFu != null && !currentFu.isQingfu() && qingNumber != 0) {
			qingNumberText.setVisibility(View.VISIBLE);
			qingNumberText.setText(String.format(getString(R.string.fy_fu_buy_number), String.valueOf(qingNumber)));
		} else {
			qingNumberText.setVisibility(View.GONE);

			// 点击特殊灵符图标
			lingFuLayout.effectImage.setOnClickListener(new EffectClickListener(this));

			lingFuLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));

			// The tip text comes from this type's string array, at position fuSubType.
			lingFuLayout.setTeShuFuTipText(getFuTipText(fuType, fuSubType));
		}
	}

	/**
	 * Looks up FUTIP_TEXTS[fuType - 1] and then entry fuSubType. For example, type 7 subtype 3
	 * reads array index 6, entry 3. A type of 0, or a subtype beyond the array, throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String getFuTipText(int fuType, int fuSubType) {
		String[] textTips = getResources().getStringArray(FuMessages.FUTIP_TEXTS[fuType - 1]);
		return textTips[fuSubType];
	}

	/**
	 * Set while the opening or holding animation runs. onOpenLightEnd and onHoldingEnd call
	 * releaseScreenOn.
	 */
	private void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	private void releaseScreenOn() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Shows the signing form for one UserLabel. labelType 0 is the first form of a chain and is
	 * prefilled from saved preferences; 1 is a follow-up form without the wish row. Any open form
	 * is dismissed first, and the new one cannot be cancelled, so only its buttons close it.
	 */
	private void showLabelDialog(UserLabel label, int labelType) {
		if (qianMingDialog != null && qianMingDialog.isShowing()) {
			qianMingDialog.dismiss();
		}

		qianMingDialog = new ContentDialog(FyLingFuActivity.this, R.style.FyQianMingDialog);
		qianMingDialog.setButtons(R.string.fy_base_ok, R.string.fy_base_cancel, new QianMingButtonListener(this, labelType));

		// Type 7 subtype 4 uses a second layout, which saveLabelInfo expects to contain the jiaren
		// field.
		if (fuType == 7 && fuSubType == 4) {
			qianMingDialog.setContentLayout(R.layout.fy_layout_fu_dialog_qianming2);
		} else {
			qianMingDialog.setContentLayout(R.layout.fy_layout_fu_dialog_qianming);
		}
		qianMingDialog.setCancelable(false);
		// The label travels with the dialog, and saveLabelInfo reads it back through getData.
		qianMingDialog.setData(label);

		View view = qianMingDialog.getContentView();

		TextView label_name_textView = ViewFinder.find(view, R.id.fy_fu_qianming_label_name);
		TextView label_time_textView = ViewFinder.find(view, R.id.fy_fu_qianming_label_time);
		TextView label_addr_textView = ViewFinder.find(view, R.id.fy_fu_qianming_label_addr);
		TextView label_wish_textView = ViewFinder.find(view, R.id.fy_fu_qianming_label_wish);

		EditText edit_name_editText = ViewFinder.find(view, R.id.fy_fu_qianming_edit_name);
		final TextView edit_time_editText = ViewFinder.find(view, R.id.fy_fu_qianming_text_time);
		EditText edit_addr_editText = ViewFinder.find(view, R.id.fy_fu_qianming_edit_addr);
		EditText edit_wish_editText = ViewFinder.find(view, R.id.fy_fu_qianming_edit_wish);

		// Without a label name, both the name caption and the name input are hidden.
		if (!TextUtils.isEmpty(label.labelName)) {
			label_name_textView.setText(label.labelName);
		} else {
			label_name_textView.setVisibility(View.GONE);
			edit_name_editText.setVisibility(View.GONE);
		}
		label_time_textView.setText(label.labelTime);
		label_addr_textView.setText(label.labelAddr);
		label_wish_textView.setText(label.lableWish);

		// The inputs always start empty; the prefill below runs only for the first form.
		edit_name_editText.setText("");
		edit_time_editText.setText("");
		edit_addr_editText.setText("");
		edit_wish_editText.setText("");

		if (labelType == 0) {
			// Saved info is a comma list: name, year, month, day, hour, address, wish. For
			// example, "A,1990,4,12,8,B,C" gives name A, year 1990, Calendar month 4, day 12, hour
			// 8, address B and wish C. split drops trailing empty fields, so a missing wish just
			// shortens the array.
			String loadLabelInfo = FuPreferences.loadLabelInfo(this);
			if (loadLabelInfo != null) {
				String[] split = loadLabelInfo.split(",");
				if (split != null) {
					Calendar instance = Calendar.getInstance();
					if (split.length >= 2) {
						// The time is filled only when all four date fields exist and the year is
						// non-empty. parseInt throws NumberFormatException on non-numeric parts.
						if (split.length >= 5 && !TextUtils.isEmpty(split[1])) {
							instance.set(Calendar.YEAR, Integer.parseInt(split[1]));
							instance.set(Calendar.MONTH, Integer.parseInt(split[2]));
							instance.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[3]));
							instance.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[4]));

							edit_time_editText.setText(formatLunarDate(instance));
							// The Calendar is kept in the tag because the displayed text is the
							// lunar form and cannot be parsed back. saveLabelInfo and
							// submitLabelAsync read this tag.
							edit_time_editText.setTag(instance);
						}
					}
					edit_name_editText.setText(split[0]);

					if (split.length > 5) {
						edit_addr_editText.setText(split[5]);
					}

					if (split.length > 6) {
						edit_wish_editText.setText(split[6]);
					}
				}
			}
		} else if (labelType == 1) {
			// 第二次签名时隐藏许愿栏
			ViewGroup parent = (ViewGroup) edit_wish_editText.getParent();
			// For follow-up forms, the wish input's parent row is hidden together with its tip.
			parent.setVisibility(View.GONE);
			View wishTipView = view.findViewById(R.id.fy_fu_qianming_wish_tip);
			wishTipView.setVisibility(View.GONE);
		}

		// A picked date is written back into the time field through DatePickedListener; tapping
		// the field opens the picker.
		final DateTimePickerDialog dateTimePickerDialog = new DateTimePickerDialog(FyLingFuActivity.this, 0,
				new DatePickedListener(this, edit_time_editText));
		edit_time_editText.setOnClickListener(new TimeTextClickListener(this, dateTimePickerDialog));
		qianMingDialog.show();

	}

	/**
	 * Converts the Calendar to a lunar date and joins the cyclical names of year, month, day and
	 * hour, each followed by its unit string. The result is display text only.
	 */
	private String formatLunarDate(Calendar calendar) {
		Lunar lunar = LunarCalendar.toLunar(calendar);

		int cyclicalYear = lunar.getCyclicalYear();
		int cyclicalMonth = lunar.getCyclicalMonth();
		int cyclicalDay = lunar.getCyclicalDay();
		int cyclicalTime = lunar.getCyclicalTime();

		String cyclicalIndexOfYear = Lunar.getCyclicalString(FyLingFuActivity.this, cyclicalYear);
		String cyclicalIndexOfMonth = Lunar.getCyclicalString(FyLingFuActivity.this, cyclicalMonth);
		String cyclicalIndexOfDay = Lunar.getCyclicalString(FyLingFuActivity.this, cyclicalDay);
		String cyclicalIndexOfTime = Lunar.getCyclicalString(FyLingFuActivity.this, cyclicalTime);

		return cyclicalIndexOfYear + getString(R.string.fy_year) + cyclicalIndexOfMonth + getString(R.string.fy_month) + cyclicalIndexOfDay + getString(R.string.fy_day) + cyclicalIndexOfTime + getString(R.string.fy_hour);

	}

	/**
	 * Both buttons share one listener, which must tell them apart by its button argument. All four
	 * text arguments are string resource ids.
	 */
	private AlertDialog buildConfirmDialog(int title, int content, int positive, int nagetive,
			DialogInterface.OnClickListener onclickListener) {
		return new AlertDialog.Builder(FyLingFuActivity.this).setMessage(content).setTitle(title).setNegativeButton(nagetive, onclickListener)
				.setPositiveButton(positive, onclickListener).create();
	}

	/**
	 * Validates and stores the current form. A missing name on a first form whose label asks for
	 * one opens a reminder. A name over 4 characters or an address over 16 shows a toast. Only
	 * after these checks is the label filled. With a next label the input goes to preferences and
	 * the next form opens; on the last label a confirm dialog hands the values to
	 * LabelConfirmListener.
	 */
	private void saveLabelInfo(final int labelType) {
		View view = qianMingDialog.getContentView();
		final EditText edit_name_editText = ViewFinder.find(view, R.id.fy_fu_qianming_edit_name);
		final TextView edit_time_editText = ViewFinder.find(view, R.id.fy_fu_qianming_text_time);
		EditText edit_addr_editText = ViewFinder.find(view, R.id.fy_fu_qianming_edit_addr);
		EditText edit_wish_editText = ViewFinder.find(view, R.id.fy_fu_qianming_edit_wish);

		final String name = edit_name_editText.getText().toString();
		final String time = edit_time_editText.getText().toString();
		final String addr = edit_addr_editText.getText().toString();
		final String wish = edit_wish_editText.getText().toString();

		final UserLabel label = (UserLabel) qianMingDialog.getData();

		// For example, a first form with an empty name and a label with labelName set opens the
		// reminder, and nothing is saved.
		if (labelType == 0 && TextUtils.isEmpty(name) && !TextUtils.isEmpty(label.labelName)) {
			AlertDialog alertDialog = buildConfirmDialog(R.string.fy_fu_qianming_tips_1, R.string.fy_fu_qianming_notice_4,
					R.string.fy_fu_qianming_btn_later, R.string.fy_fu_qianming_btn_now, dialogClickListener);
			alertDialog.show();
		} else if (name.length() > 4) {
			Toast.makeText(FyLingFuActivity.this, R.string.fy_lingfu_qianming_notice_name, Toast.LENGTH_SHORT).show();
		} else if (addr.length() > 16) {
			Toast.makeText(FyLingFuActivity.this, R.string.fy_lingfu_qianming_notice_addr, Toast.LENGTH_SHORT).show();
		} else {
			// Only the second layout has the jiaren view; its toString gives the stored text.
			if (fuType == 7 && fuSubType == 4) {
				EditBySpaceLayout jiarenLayout = ViewFinder.find(view, R.id.jiaren);
				label.jiaRen = jiarenLayout.toString();
			}
			label.name = name;
			label.time = time;
			label.addr = addr;
			label.wish = wish;

			// Preferences are written here only when another form follows. The month is stored as
			// the zero-based Calendar value, so showLabelDialog restores it unchanged.
			if (label.next != null) {
				Calendar lunar = (Calendar) edit_time_editText.getTag();

				// When no date was picked, empty strings are saved for year, month, day and hour.
				if (lunar == null) {
					FuPreferences.saveLabel(FyLingFuActivity.this, name, "", "", "", "", addr, wish);
				} else {
					LogUtils.d("lunar =" + "新" + "year:" + lunar.get(Calendar.YEAR) + " month:" + (lunar.get(Calendar.MONTH) + 1)
						+ " day:" + lunar.get(Calendar.DAY_OF_MONTH) + " hour:" + lunar.get(Calendar.HOUR_OF_DAY));
					FuPreferences.saveLabel(FyLingFuActivity.this, name, "" + lunar.get(Calendar.YEAR), "" + lunar.get(Calendar.MONTH), ""
						+ lunar.get(Calendar.DAY_OF_MONTH), "" + lunar.get(Calendar.HOUR_OF_DAY), addr, wish);
				}
				// The current form closes before the next one opens, because showLabelDialog
				// replaces qianMingDialog.
				qianMingDialog.dismiss();
				showLabelDialog(label.next, 1);

			} else {

				DialogInterface.OnClickListener onclickListener = new LabelConfirmListener(this,
						labelType, edit_time_editText, name, addr, wish);
				AlertDialog confirmDialog = buildConfirmDialog(R.string.fy_base_tips, R.string.fy_fu_qianming_notice_3, R.string.fy_base_ok, R.string.fy_base_cancel,
						onclickListener);
				confirmDialog.show();
			}
		}

	}

	/**
	 * Closes the form, shows the shared loading dialog and runs LabelSubmitRunnable on a new
	 * thread. The Calendar comes from the time field's tag and is null if no date was picked.
	 */
	private void submitLabelAsync(int labelType, TextView edit_time_editText, String name, String addr, String wish) {

		qianMingDialog.dismiss();

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getActivity(), getString(R.string.fy_msg_loading));
		}

		loadingDialog.show();

		final Calendar lunar = (Calendar) edit_time_editText.getTag();

		new Thread(new LabelSubmitRunnable(this,
				labelType, lunar, name, addr, wish)).start();

	}

	/**
	 * Asks FuRegistry to act on the selected charm; FuRequestListener receives the reply.
	 */
	final void requestFuAction() {
		FuRegistry.getInstance().request(getApplicationContext(), selectedFu, new FuRequestListener(this));
	}

	/**
	 * Handles a JSON reply in which code 1 means success. A missing code reads as 0 and takes the
	 * failure path, which shows the msg text. On success, the group's label is copied onto the
	 * selected charm before the charm is saved.
	 */
	private void onPurchaseResponse(JSONObject result) {
		int code = result.optInt("code");
		if (code == 1) {

			selectedFu.userLabel = currentFu.userLabel;

			LingFuSaver.saveFu(getApplicationContext(), selectedFu, selectedFu.fuId);

			// The centre card, statistics and shared data are then refreshed.
			lingFuLayout.updateCentreItem();

			FuActions.recordPurchase(getApplicationContext());

			fuManager.refresh();

			// needLabelJump chooses between the guide and the detail screen, and is reset so that
			// only one response jumps.
			if (!needLabelJump) {
				showGuide(0, selectedFu);
			} else {
				needLabelJump = false;

				FuNavigator.openFuDetail(this, selectedFu.getType(), selectedFu.getId(), selectedFu.getFuId());

			}

			// Remembers this group's id and marks data as changed for onHold.
			LingFuStore.lastFuId = currentFu.getId();
			dataChanged = true;
		} else {
			String msg = result.optString("msg");
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(getApplicationContext(), msg, 0).show();
		}
	}

	private void loadRecommendFlag() {
		showRecommend = FuPreferences.isRecommendEnabled(getApplicationContext());
	}

	/**
	 * Shows the recommend link only when a recommendation exists and the preference allows it;
	 * nothing is hidden here otherwise. The first 10 characters get the text colour and the rest
	 * is underlined, so the formatted text must be at least 10 characters long or setSpan throws.
	 */
	private void showRecommendText() {
		recommendedFu = findRecommendFu();
		if (recommendedFu != null && showRecommend) {
			buyText.setVisibility(View.VISIBLE);
			String buyTipText = String.format(getString(R.string.fy_fu_tuijian), recommendedFu.fuName);
			SpannableString spannableString = new SpannableString(buyTipText);
			spannableString.setSpan(new UnderlineSpan(), 10, buyTipText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fy_lingfu_text)), 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			buyText.setText(spannableString);
		}
	}

	/**
	 * Searches the current data list at index fuType - 1 for this subtype.
	 */
	private LingFu findRecommendFu() {
		return LingFuStore.findRecommendFu(fuManager.getFuList(), fuType - 1, fuSubType);
	}

	/**
	 * Shows the highlight guide over the status image. index 0 is the normal guide and 1 the
	 * stronger prompt. key goes to GuideHighLightListener: 4 by default, 6 when index is 1, and 5
	 * for an opened charm not yet held with index 0. For example, an opened charm with index 1
	 * gets key 6 and the held-prompt image.
	 */
	private void showGuide(int index, final LingFu lingFu) {

		if (lingFu == null) {
			return;
		}

		int key = 4;

		Bitmap tipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fy_yindaotip22);

		// 提升信任开光
		if (index == 1) {
			key = 6;
			tipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fy_yindao_kaiguang_jiaqiang);
		}

		if (lingFu.isQingfu() && lingFu.isKaiguang() && !lingFu.isJiachi()) {
			// 提升信任加持
			key = 5;
			tipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fy_yindaotip_why_jiachi);

			if (index == 1) {
				key = 6;
				tipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fy_yindao_jiachi_jiaqiang);
			}
		}

		// Expired and held charms get no guide; otherwise any visible guide is hidden and the
		// overlay is reused.
		if (!(LingFu.isExpired(lingFu) || lingFu.isJiachi())) {
			if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
				guideView.setVisibility(View.GONE);
			}

			final int weizhi = key;
			final int index1 = index;

			guideView = (UserGuideView) findViewById(R.id.guideView);
			guideView.setVisibility(View.VISIBLE);

			guideView.setWeiZhi(0);
			guideView.setTipView(tipBitmap);
			guideView.setOnHigeLighClickListener(new GuideHighLightListener(this, weizhi, tipBitmap, index1));
			guideView.setOnDismissListener(new GuideDismissListener(this));
			guideView.setHighLightView(statusImage);
		}
	}

	/**
	 * A full-width guide dialog that ignores back and outside taps, so only its own controls close
	 * it.
	 */
	final void showInfoDialog(int selectindex) {
		GuideDialog guideDialog = new GuideDialog(FyLingFuActivity.this, selectindex, true);
		Display defaultDisplay = getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams layoutParams = guideDialog.getWindow().getAttributes();
		layoutParams.width = defaultDisplay.getWidth();

		guideDialog.getWindow().setAttributes(layoutParams);

		guideDialog.setCancelable(false);
		guideDialog.setCanceledOnTouchOutside(false);
		guideDialog.show();
	}

	/**
	 * The dialog is created once and reused. Its text is refreshed on each call from
	 * FUDETAIL_TEXTS for the group's one-based type, at the group's id.
	 */
	final void showEffectDialog() {
		if (gongXiaoDialog == null) {
			gongXiaoDialog = new ContentDialog(this, R.style.FyGongXiaoDialog);
			gongXiaoDialog.setContentLayout(R.layout.fy_layout_fu_dialog_gongxiao);
			gongXiaoDialog.setCanceledOnTouchOutside(true);
		}

		String[] resultsArr = getResources().getStringArray(FuMessages.FUDETAIL_TEXTS[currentFu.getType() - 1]);
		String resultStr = resultsArr[currentFu.getId()];

		View contentView = gongXiaoDialog.getContentView();
		TextView massageTextView = ViewFinder.find(contentView, R.id.fy_dialog_gongxiao_message);
		massageTextView.setText(resultStr);

		gongXiaoDialog.show();
	}

	/**
	 * Registers the order observer and data listener before super, then checks whether the user is
	 * returning from the market review.
	 */
	@Override
	protected void onResume() {
		getContentResolver().registerContentObserver(OrderContract.CONTENT_URI, true, orderObserver);

		fuManager.addListener(this);

		super.onResume();

		checkCommentResult();
	}

	/**
	 * Undoes onResume's registrations and stops the card flow animation. It expects lingFuLayout
	 * to have been created in onCreate.
	 */
	@Override
	protected void onPause() {
		getContentResolver().unregisterContentObserver(orderObserver);

		fuManager.removeListener(this);
		lingFuLayout.stopFlow();
		super.onPause();
	}

	/**
	 * Recycles the shared charm bitmap and cancels info loads started with this activity as tag.
	 */
	@Override
	protected void onDestroy() {
		if (fuBitmap != null) {
			fuBitmap.recycle();
			fuBitmap = null;
		}
		FuInfoLoader.getInstance(FyLingFuActivity.this).cancel(this);
		super.onDestroy();
	}

	/**
	 * The second argument of updateBottomViews is the inverse of needComment.
	 */
	@Override
	public void onCommentStateChanged(boolean needComment) {
		lingFuLayout.updateBottomViews(false, needComment ? false : true);
		if (needComment) {
			lastCommentNo = false;
			lastCommentYes = true;
		} else {
			lastCommentNo = true;
			lastCommentYes = false;
		}
	}

	/**
	 * Does not call super, so back never closes the activity here. It hides a visible guide, then
	 * either closes the preview or resets the bottom views and replays the start animation.
	 */
	@Override
	public void onBackPressed() {
		if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
			guideView.setVisibility(View.GONE);
		}

		if (lingFuLayout != null) {
			if (lingFuLayout.previewShown) {
				lingFuLayout.closePreview();
			} else {
				lingFuLayout.updateBottomViews(true, true);
				lingFuLayout.playStartAnimation();
			}
		}
	}

	/**
	 * After a layout request, refreshes the status views and runs RequestEndTask after a delay:
	 * 2000 ms for type 7 subtypes 3, 6 or 7 when the group holds exactly one charm, otherwise 200
	 * ms.
	 */
	@Override
	public void onRequestEnd(int index) {
		refreshStatusViews();
		int delay = 200;
		if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7) && currentFu.list.size() == 1) {
			delay = 2000;
		}

		if (qingNumberText != null) {
			qingNumberText.setVisibility(View.GONE);
		}

		runDelayed(new RequestEndTask(this), delay);

		showRecommendText();
	}

	/**
	 * When the opening animation ends, the screen may sleep again and the guide is offered for the
	 * selected charm.
	 */
	@Override
	public void onOpenLightEnd(int index) {
		refreshStatusViews();
		releaseScreenOn();

		showGuide(0, selectedFu);

	}

	/**
	 * Same as onOpenLightEnd, but without a guide.
	 */
	@Override
	public void onHoldingEnd(int index) {
		refreshStatusViews();
		releaseScreenOn();
	}

	/**
	 * Called with the centre card index, or -1 when there is none. The close button and expired
	 * tip first follow the flags left by the last bindItemView; with -1, both are hidden again.
	 */
	@Override
	public void onItemSelected(int index) {
		if (jiachiActive) {
			lingFuLayout.showCloseButton();
		} else {
			lingFuLayout.hideCloseButton();
		}

		if (idleState) {
			lingFuLayout.showExpiredTip();
		} else {
			lingFuLayout.hideExpiredTip();
		}

		if (-1 == index) {
			selectedFu = null;

			// True when some card was selected earlier, because selectedIndex keeps its last
			// value.
			lingFuLayout.updateBottomViews(-1 == selectedIndex ? false : true, true);
			lingFuLayout.hideCloseButton();
			lingFuLayout.hideExpiredTip();

		} else {
			selectedIndex = index;
			lingFuLayout.updateBottomViews(false, false);

			// An index past the list keeps the previous selectedFu.
			if (currentFu.list != null && currentFu.list.size() > selectedIndex) {
				selectedFu = currentFu.list.get(selectedIndex);
			}
		}
		refreshStatusViews();
	}

	/**
	 * Picks the next paid step: a bought but unopened charm is opened, and an opened or already
	 * held charm is held again. Nothing happens while touch is disabled or nothing is selected.
	 */
	@Override
	public void onActionClick() {

		if (lingFuLayout.isTouchEnabled()) {
			if (null != selectedFu) {
				if (selectedFu.isQingfu() && !selectedFu.isKaiguang()) {
					payKaiguang();
				} else if (selectedFu.isKaiguang() && !selectedFu.isJiachi()) {
					payJiachi();
				} else if (selectedFu.isJiachi()) {
					payJiachi();
				}
			}
		}
	}

	/**
	 * Runs after a drawing returns successfully. Type 7 subtypes 0 to 2 leave through onHold;
	 * other groups set needRefresh so that a later onDataChanged rebuilds the layout.
	 */
	public void onHuaFuSuccess() {
		fuManager.refresh();
		if (fuType == 7 && (fuSubType == 0 || fuSubType == 1 || fuSubType == 2)) {
			onHold();
		} else {
			needRefresh = true;
		}
	}

	/**
	 * Shows the end guide with the end button highlighted. endButton is set in getEndView, which
	 * must have run first.
	 */
	@Override
	public void onEndReached() {
		Bitmap tipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fy_yindaotip33);

		if (guideView != null && guideView.getVisibility() == View.VISIBLE) {
			guideView.setVisibility(View.GONE);
		}
		guideView = (UserGuideView) findViewById(R.id.guideView);
		guideView.setVisibility(View.VISIBLE);

		guideView.setWeiZhi(0);
		guideView.setTipView(tipBitmap);
		guideView.setOnHigeLighClickListener(new EndGuideHighLightListener(this, tipBitmap));
		guideView.setHighLightView(endButton);

		if (lingFuLayout != null) {
			lingFuLayout.updateBottomViews(true, true);
		}

	}

	/**
	 * Replays a click chosen by the launcher through onClick, so the same touch and selection
	 * checks apply.
	 */
	@Override
	public void performPendingAction() {
		if (pendingActionCmd == 1) {
			if (statusImage != null) {
				statusImage.performClick();
			}
		} else if (pendingActionCmd == 0) {
			if (huafuImage != null) {
				huafuImage.performClick();
			}
		}
	}

	/**
	 * Uses the group's last charm, or the group itself when the list is empty. It runs only when
	 * the last bind set shouldShowGuide.
	 */
	@Override
	public void showPendingGuide() {
		if (shouldShowGuide && currentFu != null) {
			boolean largeMode = (currentFu.list != null && currentFu.list.size() > 0);
			showGuide(1, largeMode ? currentFu.list.get(currentFu.list.size() - 1) : currentFu);
		}
	}

	/**
	 * Refreshes if data changed, then finishes. When the task's base activity is
	 * oms.mmc.fu.ui.MainActivity, result code 50 is set first, carrying dataChanged as ext_flag
	 * and fuType as ext_data.
	 */
	@Override
	public void onHold() {
		if (dataChanged) {
			fuManager.refresh();
		}

		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) asks for the top task only, and the class name is compared ignoring
		// case.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
		if (runningTaskInfos != null) {
			String activityName = runningTaskInfos.get(0).baseActivity.getClassName();
			if ("oms.mmc.fu.ui.MainActivity".equalsIgnoreCase(activityName)) {
				Intent intent = new Intent();
				intent.putExtra("ext_flag", dataChanged);
				intent.putExtra("ext_data", fuType);

				setResult(50, intent);

				finish();
			}
		}
		finish();
	}

	/**
	 * Records the event by group name, then pays for a new charm. With nothing selected,
	 * preparePaymentParams supplies a reset clone of the group.
	 */
	final void payQing() {
		if (currentFu != null) {
			FuActions.recordQing(getApplicationContext(), currentFu.fuName);
		}
		pay(PaymentParams.PayType.QING);
	}

	/**
	 * Stamps the start time only when comments are enabled. The channel string gm opens Google
	 * Play, and any other value opens the generic market.
	 */
	private void openMarketComment() {
		if (FuPreferences.isCommentEnabled(getApplicationContext())) {
			commentStartTime = System.currentTimeMillis();
			if (getString(R.string.fy_version_channel).equals("gm")) {
				AppUtils.openGooglePlay(this);
			} else {
				AppUtils.openMarket(this);
			}
		}
	}

	/**
	 * Runs on each resume but acts only after openMarketComment has stamped a time. Being away for
	 * at least the configured seconds (default 6) counts as success and clears the pending flag.
	 * For example, returning after 4 s with delay 6 shows the fail dialog and leaves the prompt
	 * pending. The stamp resets to -1, so one trip yields one dialog.
	 */
	private void checkCommentResult() {
		if (FuPreferences.isCommentEnabled(getApplicationContext()) && commentStartTime > 0) {

			boolean delay = false;
			int commentDelay = FuPreferences.getCommentDelay(getApplicationContext(), 6);
			if ((System.currentTimeMillis() - commentStartTime) >= (commentDelay * 1000)) {
				delay = true;
				FuPreferences.setCommentPending(getApplicationContext(), false);
			}

			commentStartTime = -1;

			showCommentDialog(delay);
		}
	}

	/**
	 * Replaces any open comment dialog; delay picks the success or fail layout. Width is the
	 * screen width minus 29 dp. The cancel view routes to onClick, and dismiss and show both
	 * swallow exceptions.
	 */
	private void showCommentDialog(boolean delay) {
		if (commentDialog != null && commentDialog.isShowing()) {
			try {
				commentDialog.dismiss();
			} catch (Exception e) {
			}
		}
		commentDialog = new Dialog(this, R.style.OMSMMCDialog);
		commentDialog.setContentView(delay ? R.layout.fy_layout_fu_dialog_comment_success : R.layout.fy_layout_fu_dialog_comment_fail);
		commentDialog.setCancelable(false);
		commentDialog.setCanceledOnTouchOutside(false);
		Display defaultDisplay = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = commentDialog.getWindow().getAttributes();
		layoutParams.width = defaultDisplay.getWidth() - AppUtils.dipToPx(this, 29.0f);
		commentDialog.getWindow().setAttributes(layoutParams);
		commentDialog.findViewById(R.id.fy_fu_dialog_comment_cancel).setOnClickListener(this);
		commentDialog.setOnDismissListener(new CommentDismissListener(this, delay));
		try {
			commentDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Records the event, then pays; the pay type selects the matching branch of onPaySuccess.
	 */
	private void payKaiguang() {
		if (selectedFu != null) {
			FuActions.recordKaiguang(getApplicationContext(), selectedFu.fuName);
		}
		pay(PaymentParams.PayType.KAIGUANG);

	}

	/**
	 * Records the event, then pays; the pay type selects the matching branch of onPaySuccess.
	 */
	final void payJiachi() {
		if (selectedFu != null) {
			FuActions.recordJiachi(getApplicationContext(), selectedFu.fuName);
		}
		pay(PaymentParams.PayType.JIACHI);
	}

	/**
	 * Hands the pay flow a copy of the charm: a clone of the selected one, or, with nothing
	 * selected, a clone of the group reset for a new purchase.
	 */
	@Override
	protected PaymentParams preparePaymentParams(PaymentParams params) {
		LingFu fu = null;
		if (selectedFu == null) {
			fu = currentFu.clone();
			fu.reset();
		} else {
			fu = selectedFu.clone();
		}
		params.fu = fu;
		return params;
	}

	/**
	 * The orderID string is parsed as the pay type's integer code, so a non-numeric value throws
	 * NumberFormatException. Bought: the list is reloaded on the next data change. Opened: the
	 * state and the lastTime and firstKaiGuangTime stamps are set, the opening animation starts
	 * and the screen stays on. Held: the state is marked, the time stamped and the count updated
	 * before the holding animation.
	 */
	@Override
	public void onPaySuccess(String orderID) {

		super.onPaySuccess(orderID);

		dataChanged = true;

		fuManager.refresh();

		switch (PaymentParams.PayType.valueOf(Integer.valueOf(orderID))) {
		case QING:
			// 购买过后，重新加载灵符列表
			needReload = true;
			break;
		case KAIGUANG:
			selectedFu.setKaiguang();
			selectedFu.lastTime = System.currentTimeMillis();
			selectedFu.firstKaiGuangTime = selectedFu.lastTime;

			lingFuLayout.beginOpenLight();

			keepScreenOn();
			break;
		case JIACHI:
			selectedFu.setJiachi();
			selectedFu.lastTime = System.currentTimeMillis();

			// Each hold lasts 60 days from firstJiachiTime, so n holds cover 60·n days. For
			// example, with count 2 and a first hold 70 days ago, 70 ≤ 120 and the count becomes
			// 3. At 130 days the window restarts with count 1.
			if (selectedFu.jiachiNumber == 0) {
				selectedFu.firstJiachiTime = System.currentTimeMillis();
				selectedFu.jiachiNumber++;
			} else {
				// 每次加持有效60天，超期后重新计数
				if (System.currentTimeMillis() - selectedFu.firstJiachiTime > (60 * 60 * 24 * 5) * 12 * 1000L * selectedFu.jiachiNumber) {
					selectedFu.firstJiachiTime = System.currentTimeMillis();
					selectedFu.jiachiNumber = 1;
				} else {
					selectedFu.jiachiNumber++;
				}
			}

			lingFuLayout.beginHolding();

			keepScreenOn();
			break;
		}
	}

	/**
	 * Routes every click by view id. Most branches do nothing while the layout has touch disabled.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.fy_fu_operation_item_bottom_status_image) {
			if (lingFuLayout.isTouchEnabled()) {
				// No selection buys a new charm. Otherwise the next step follows onActionClick's
				// order, except that a held charm that is neither due nor idle asks first with a
				// yes/no dialog.
				if (selectedFu != null) {
					if (selectedFu.isQingfu() && !selectedFu.isKaiguang()) {
						payKaiguang();
					} else if (selectedFu.isKaiguang() && !selectedFu.isJiachi()) {
						payJiachi();

					} else if (selectedFu.isJiachi()) {
						if (jiachiActive || idleState) {
							payJiachi();
						} else {
							Dialog actionDialog = new Dialog(FyLingFuActivity.this, R.style.OMSMMCDialog);
							actionDialog.setContentView(R.layout.fy_layout_fu_dialog_jiachi);
							actionDialog.setCancelable(true);
							actionDialog.setCanceledOnTouchOutside(true);

							Display defaultDisplay = getWindowManager().getDefaultDisplay();

							WindowManager.LayoutParams layoutParams = actionDialog.getWindow().getAttributes();
							// Sized like the comment dialog, at the screen width minus 29 dp.
							layoutParams.width = defaultDisplay.getWidth() - AppUtils.dipToPx(FyLingFuActivity.this, 29.0f);

							actionDialog.getWindow().setAttributes(layoutParams);

							actionDialog.findViewById(R.id.huafu_yes).setOnClickListener(new JiachiYesClickListener(this, actionDialog));
							actionDialog.findViewById(R.id.huafu_no).setOnClickListener(new JiachiNoClickListener(this, actionDialog));
							actionDialog.show();
						}
					}
				} else {
					payQing();
				}
			}
		} else if (v.getId() == R.id.huafu) {
			if (lingFuLayout.isTouchEnabled()) {
				FuActions.recordHuafuClick(getApplicationContext());
				FuActions.recordHuafuView(getApplicationContext());

				// Drawing needs a signed charm. A label with a name opens the detail screen;
				// otherwise the no-label choice dialog appears.
				if (selectedFu != null) {
					UserLabel userLabel = selectedFu.userLabel;

					if (userLabel != null && userLabel.name != null) {
						FuNavigator.openFuDetail(this, selectedFu.getType(), selectedFu.getId(), selectedFu.getFuId());
					} else {
						showNoLabelDialog();
					}
				} else {
					Toast.makeText(FyLingFuActivity.this, R.string.xianQingFu, 0).show();
				}
			}

		} else if (v.getId() == R.id.fy_fu_item_top_image) {
			if (lingFuLayout.isTouchEnabled()) {
				// Signing always opens the group's label as a first form.
				runLuckTask();
				showLabelDialog(currentFu.userLabel, 0);

			}
		} else if (v.getId() == R.id.fy_top_back_image) {
			onBackPressed();
		} else if (v.getId() == R.id.fy_top_menu_image) {

			FuActions.recordMenuClick(getApplicationContext());

			// 显示说明
			showInfoDialog(0);
		} else if (v.getId() == R.id.fy_fu_item_preoption) {
			// Prepares the selected charm for the wallpaper service, then opens the chooser.
			// setAction replaces the action given to the constructor, so only the live wallpaper
			// chooser action is sent.
			FuImages.applyServiceFu(this, selectedFu.getFlags(), selectedFu.getFuId(), selectedFu.fiveFuIndex);
			Intent wallpagerIntent = new Intent("android.intent.action.SET_WALLPAPER");
			wallpagerIntent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
			startActivity(wallpagerIntent);
			// Duration 1 is Toast.LENGTH_LONG.
			Toast.makeText(FyLingFuActivity.this, getString(R.string.fy_wallpager_choice, getString(R.string.app_name)), 1).show();
		} else if (v.getId() == R.id.fy_fu_dialog_comment_cancel) {
			try {
				if (commentDialog != null) {
					commentDialog.dismiss();
				}
			} catch (Exception e) {
			}
		} else if (v.getId() == R.id.fy_fu_operation_item_bottom_comment_text) {
			openMarketComment();
		} else if (v == buyText) {
			// Without a recommendation the link hides itself. Otherwise it opens the recommended
			// charm and closes this screen.
			if (recommendedFu == null) {
				buyText.setVisibility(View.GONE);
			} else {
				FuActions.recordBuyClick(getApplicationContext());
				FuNavigator.openRecommend(FyLingFuActivity.this, recommendedFu.getType(), recommendedFu.getId());
				finish();
			}
		}
	}

	/**
	 * Starts FuLoadTask with mode 1 only when preferences say it is needed.
	 */
	private void runLuckTask() {
		if (FuPreferences.isLuckTaskNeeded(getApplicationContext())) {
			new FuLoadTask(getApplicationContext(), 1).execute(new Void[0]);
		}
	}

	/**
	 * Only request 333 with result 2300 and a true isHuaFuSuccess extra counts as a finished
	 * drawing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 333 && resultCode == 2300 && data != null) {
			if (data.getBooleanExtra("isHuaFuSuccess", false)) {

				Toast.makeText(getApplicationContext(), R.string.huaFuTip4, 0).show();
				onHuaFuSuccess();
			}
		}
	}

	private void showNoLabelDialog() {
		ChoiceDialog dialog = new ChoiceDialog(getActivity());
		dialog.setOnChoiceListener(new NoLabelChoiceListener(this));
		dialog.show();

	}

	/**
	 * Sets the status icon by the highest state: held, then opened, then bought; with no state the
	 * icon is left unchanged. With nothing selected, the buy icon shows and the drawing button
	 * hides. Ends by re-evaluating the comment prompt.
	 */
	private void refreshStatusViews() {
		if (null != selectedFu) {
			int statusFired = 0;
			if (selectedFu.isJiachi()) {
				statusFired = R.drawable.fy_lingfu_jia_more;
			} else if (selectedFu.isKaiguang()) {
				statusFired = R.drawable.fy_lingfu_jia;
			} else if (selectedFu.isQingfu()) {
				statusFired = R.drawable.fy_lingfu_kai;
			}
			if (statusFired != 0) {
				statusImage.setImageResource(statusFired);
				statusImage.setVisibility(View.VISIBLE);
			}

			if (selectedFu.isQingfu()) {
				huafuImage.setVisibility(View.VISIBLE);
			}
		} else {
			statusImage.setImageResource(R.drawable.fy_lingfu_qing);
			huafuImage.setVisibility(View.GONE);

			if (lingFuLayout != null) {
				lingFuLayout.updateBottomViews(true, true);
			}
		}

		updateCommentVisibility();
	}

	/**
	 * Builds a near-full-screen preview, the screen minus 29 dp in each direction, for the card at
	 * position. fuShouZuanType 1 reuses the shared charm bitmap. Other values need fuItemView to
	 * be a FiveFuView; they use its drawable and store index in fu.fiveFuIndex. Label, timestamps
	 * and effects come from the adapter's charm at position.
	 */
	private void showFuPreviewDialog(int position, LingFu fu, int fuShouZuanType, View fuItemView, int index) {
		Dialog actionDialog = new Dialog(FyLingFuActivity.this, R.style.OMSMMCDialog);
		View dialogView = LayoutInflater.from(FyLingFuActivity.this).inflate(R.layout.fy_layout_fu_item3, null);
		// A tap anywhere on the content goes to PreviewClickListener together with the dialog.
		dialogView.setOnClickListener(new PreviewClickListener(this, actionDialog));
		actionDialog.setContentView(dialogView);

		actionDialog.setCancelable(true);
		actionDialog.setCanceledOnTouchOutside(true);

		Display defaultDisplay = getWindowManager().getDefaultDisplay();

		WindowManager.LayoutParams layoutParams = actionDialog.getWindow().getAttributes();
		View preoptionView = dialogView.findViewById(R.id.fy_fu_item_preoption);
		preoptionView.setOnClickListener(FyLingFuActivity.this);
		layoutParams.width = defaultDisplay.getWidth() - AppUtils.dipToPx(FyLingFuActivity.this, 29.0f);
		layoutParams.height = defaultDisplay.getHeight() - AppUtils.dipToPx(FyLingFuActivity.this, 29.0f);

		actionDialog.getWindow().setAttributes(layoutParams);

		LingFuAdapter fuAdapter = (LingFuAdapter) lingFuLayout.getAdapter();

		LingFu fu2 = fuAdapter.getFuAt(position);

		FuView fuView = ViewFinder.find(dialogView, R.id.fy_fu_item_fuview);
		ImageView fuBgImageView = ViewFinder.find(dialogView, R.id.fu_bg);
		fuView.setFontSize(2f);

		ImageView bcklight = ViewFinder.find(dialogView, R.id.fy_fu_item_bcklight);

		ShapeFlowView flowView = ViewFinder.find(dialogView, R.id.fy_fu_item_flow);

		if (fuShouZuanType == 1) {

			if (fuBitmap == null) {
				fuBitmap = LingFuStore.buildFuBitmap(FyLingFuActivity.this, currentFu);
			}

			fuView.setImageBitmap(fuBitmap);
		} else {
			fu.fiveFuIndex = index;
			fuView.setImageBitmap(LingFuStore.wrapFuBitmap(FyLingFuActivity.this, BitmapFactory.decodeResource(getResources(), ((FiveFuView) fuItemView).fuDrawableRes)));
		}

		// A label with empty name, time and address counts as unsigned.
		if (fu2.userLabel != null) {
			if (TextUtils.isEmpty(fu2.userLabel.name) && TextUtils.isEmpty(fu2.userLabel.time) && TextUtils.isEmpty(fu2.userLabel.addr)) {
				fuView.setUserLabel(null);
			} else {
				fuView.setUserLabel(fu2.userLabel);
			}
		} else {
			fuView.setUserLabel(null);
		}

		Long currentTime = System.currentTimeMillis();
		Long firstTime = fu2.firstBuyTime;
		Long lastTime = fu2.lastTime;
		Long firstKaiguangTime = fu2.firstKaiGuangTime;
		Long firstJiachiTime = fu2.firstJiachiTime;

		// Held charm: totalTime is extra grace given when the first hold came early. If the first
		// hold was 60 or more days after purchase there is no grace. Otherwise, the shortfall to
		// 15 days from purchase to opening and the shortfall to 45 days from opening to holding
		// are added.
		if (fu2.isJiachi()) {
			fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_bck_jia);

			Long totalTime = 0L; // 消失所需要的时间

			// 加持时间距首次购买不少于60天时不额外计算
			if (firstJiachiTime - firstTime >= 60 * 60 * 24 * 60 * 1000L) {
				totalTime = 0L;
			} else {
				// 开光计算
				if (firstKaiguangTime - firstTime >= 15 * 24 * 60 * 60 * 1000) {
					totalTime += 0L;
				} else {
					// For example, opening 5 days after purchase adds 10 days here, and holding 15
					// days after opening adds 30 below, so totalTime is 40 days.
					totalTime += (15 * 24 * 60 * 60 * 1000) - (firstKaiguangTime - firstTime);
				}
				// 加持计算
				if (firstJiachiTime - firstKaiguangTime >= (45 * 24 * 60 * 60 * 1000L)) {
					totalTime += 0L;
				} else {
					totalTime += (45 * 24 * 60 * 60 * 1000L) - (firstJiachiTime - firstKaiguangTime);
				}

			}

			// The charm turns red only when both hold: time since the first hold exceeds 60 days
			// per hold plus totalTime, and time since the last action exceeds totalTime plus 60
			// days. With one hold and 40 days of grace, both must pass 100 days.
			if ((currentTime - firstJiachiTime) > (60 * 60 * 24 * 5) * 12 * 1000L * fu2.jiachiNumber + totalTime && (currentTime - lastTime) > (totalTime + (60 * 60 * 24 * 5) * 12 * 1000L)) {
				// 加持变红
				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();

				// The animation object is cached in fuView's tag; a newly made one is stored there
				// when it is started below.
				if (valueAnimator == null) {
					valueAnimator = com.nineoldandroids.a.k.a(fuView, "alpha", new float[] {0.65f, 1.0f, 0.65f}).b(2000L);

					valueAnimator.b(2);
					valueAnimator.a(-1);
				}

				if (!valueAnimator.d()) {
					valueAnimator.a();
					fuView.setTag(valueAnimator);
				}
				fuView.setBackgroundResource(R.drawable.fy_flxt_bg_red);
			} else {

				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
				if (valueAnimator != null) {
					valueAnimator.b();
					fuView.setAlpha(1.0f);
				}

				fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_bck_jia);
				fuView.setBackgroundResource(0);
			}

			// Glow and particles stay while the time since the last action is within 60 days per
			// hold, plus 365 days, plus totalTime. For example, one hold with no grace gives 425
			// days.
			if ((currentTime - lastTime) <= (60 * 60 * 24 * 5) * 12 * 1000L * fu2.jiachiNumber + (60 * 60 * 24 * 365) * 1000L + totalTime) {
				flowView.setVisibility(View.VISIBLE);

				if (!flowView.isShapeSet()) {
					List<ShapeEntity> list = new ArrayList<ShapeEntity>();
					// Thirty flow shapes are created once per view, each with a random value below
					// 40.
					for (int i = 0; i < 30; i++) {
						list.add(new FlowShape(Math.random() * 40, dialogView));
					}

					flowView.setShapeEntity(list);
				}

				flowView.start();

				bcklight.setVisibility(View.VISIBLE);

				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) bcklight.getTag();
				if (valueAnimator == null) {
					valueAnimator = com.nineoldandroids.a.k.a(bcklight, "alpha", new float[] {0f, 1.0f, 0f}).b(6000L);

					valueAnimator.b(2);
					valueAnimator.a(-1);

					bcklight.setTag(valueAnimator);
				}
				valueAnimator.a();

			} else {
				bcklight.setVisibility(View.INVISIBLE);

				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
				if (valueAnimator != null) {
					valueAnimator.b();
					fuView.setAlpha(1.0f);
				}

				flowView.stop();
				flowView.setVisibility(View.INVISIBLE);
			}

		} else if (fu2.isKaiguang()) {
			// Opened charm: kaiguangEndTime is the shortfall to 15 days between purchase and the
			// last action, or 0 when that gap is 15 days or more. For example, a last action 3
			// days after purchase gives 12 days.
			fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_bck_jia);

			Long kaiguangEndTime = lastTime - firstTime;

			if (kaiguangEndTime >= (60 * 60 * 24 * 15) * 1000) {
				kaiguangEndTime = 0L;
			} else {
				kaiguangEndTime = (60 * 60 * 24 * 15) * 1000 - kaiguangEndTime;
			}

			// Turns yellow after 45 days plus that grace since the last action; 57 days in the
			// example above.
			if ((currentTime - lastTime) > kaiguangEndTime + (60 * 60 * 24 * 45) * 1000L) {
				fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_default);

				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();

				if (valueAnimator == null) {
					valueAnimator = com.nineoldandroids.a.k.a(fuView, "alpha", new float[] {0.65f, 1.0f, 0.65f}).b(2000L);

					valueAnimator.b(2);
					valueAnimator.a(-1);
				}

				if (!valueAnimator.d()) {
					valueAnimator.a();
					fuView.setTag(valueAnimator);
				}
				fuView.setBackgroundResource(R.drawable.fy_flxt_bg_yellow);

			} else {
				fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_bck_jia);

				fuView.setBackgroundResource(0);

				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
				if (valueAnimator != null) {
					valueAnimator.b();
					fuView.setAlpha(1.0f);
				}
			}

			// The glow stays for up to 410 days plus the grace since the last action.
			if ((currentTime - lastTime) > (60 * 60 * 24 * 410) * 1000L + kaiguangEndTime) {
				bcklight.setVisibility(View.INVISIBLE);

				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
				if (valueAnimator != null) {
					valueAnimator.b();
					fuView.setAlpha(1.0f);
				}
			} else {
				bcklight.setVisibility(View.VISIBLE);

				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) bcklight.getTag();
				if (valueAnimator == null) {
					valueAnimator = com.nineoldandroids.a.k.a(bcklight, "alpha", new float[] {0f, 1.0f, 0f}).b(6000L);

					valueAnimator.b(2);
					valueAnimator.a(-1);

					bcklight.setTag(valueAnimator);
				}
				valueAnimator.a();
			}

		} else if (fu2.isQingfu()) {

			// Bought only: yellow after 15 days since purchase. Within 380 days of the last action
			// the expired tip hides and the shared idleState is cleared; past that, the animation
			// is stopped.
			Long shixiaoTime = firstTime;

			if ((currentTime - shixiaoTime) > (60 * 60 * 24 * 15) * 1000) {
				fuView.setBackgroundResource(R.drawable.fy_flxt_bg_yellow);

				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();

				if (valueAnimator == null) {
					valueAnimator = com.nineoldandroids.a.k.a(fuView, "alpha", new float[] {0.65f, 1.0f, 0.65f}).b(2000L);

					valueAnimator.b(2);
					valueAnimator.a(-1);
				}

				if (!valueAnimator.d()) {
					valueAnimator.a();
					fuView.setTag(valueAnimator);
				}
			} else {
				fuView.setBackgroundResource(0);

				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
				if (valueAnimator != null) {
					valueAnimator.b();
					fuView.setAlpha(1.0f);
				}
			}

			if ((currentTime - lastTime) <= (60 * 60 * 24 * 380) * 1000L) {
				lingFuLayout.hideExpiredTip();
				idleState = false;
			} else {
				com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
				if (valueAnimator != null) {
					valueAnimator.b();
					fuView.setAlpha(1.0f);
				}
			}
		}

		actionDialog.show();
	}

	/**
	 * Creates two 600 ms scale animations around the view centre, 0.8 to 1.0 and back. It only
	 * acts when commentText exists, so getBottomView calls it after setting that field.
	 */
	private void initScaleAnimations() {
		if (commentText != null) {
			scaleInAnim = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleInAnim.setDuration(600L);
			scaleInAnim.setAnimationListener(new ScaleInListener(this));

			scaleOutAnim = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleOutAnim.setDuration(600L);
			scaleOutAnim.setAnimationListener(new ScaleOutListener(this));

			commentText.setAnimation(scaleInAnim);
		}
	}

	/**
	 * Supplies and binds the card, title, bottom, end, preview and top label views for
	 * LingFuLayout. It always reads the current currentFu, so replacing currentFu changes what it
	 * returns.
	 */
	class LingFuAdapter extends LingFuLayout.LingFuAdapter<LingFu> {
		/**
		 * The multi-card container made by the most recent getItemView call.
		 */
		UnknowFuLayout unknowFuLayout;

		private LingFuAdapter() {
		}

		@Override
		public int getCount() {
			// A null list counts as zero cards.
			return currentFu.list == null ? 0 : currentFu.list.size();
		}

		public LingFu getFuAt(int position) {
			// Returns null for a null list; a position past the list throws.
			return currentFu.list == null ? null : currentFu.list.get(position);
		}

		/**
		 * Always inflates a new item and ignores convertView. Multi-card subtypes replace the
		 * single FuView with a FiveFuLayout (subtype 3) or a FourFuLayout with per-subtype
		 * backgrounds (6, 7, 9). The container is inserted at the FuView's old child index so the
		 * child order is kept. Other groups show the shared charm bitmap.
		 */
		@Override
		public View getItemView(int position, View convertView, ViewGroup parent) {
			View flailayout = getLayoutInflater().inflate(R.layout.fy_layout_fu_item, null);

			FuView fuView = ViewFinder.find(flailayout, R.id.fy_fu_item_fuview);

			// 多张卡片的灵符，替换成相应的卡片容器
			if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
				int index = ((ViewGroup) flailayout).indexOfChild(fuView);
				((ViewGroup) flailayout).removeView(fuView);
				// 移除背景
				View bg = flailayout.findViewById(R.id.fu_bg);
				((ViewGroup) flailayout).removeView(bg);

				if (fuSubType == 3) {
					unknowFuLayout = new FiveFuLayout(FyLingFuActivity.this);
				} else {
					unknowFuLayout = new FourFuLayout(FyLingFuActivity.this);

					if (fuSubType == 6) {
						unknowFuLayout.itemBackgrounds = new int[] {
							R.drawable.fy_zhaocaifu1,
							R.drawable.fy_zhaocaifu2,
							R.drawable.fy_zhaocaifu3,
							R.drawable.fy_zhaocaifu4,
						};
					} else if (fuSubType == 7) {
						unknowFuLayout.itemBackgrounds = new int[] {
								R.drawable.fy_lldashunfu1,
								R.drawable.fy_lldashunfu2,
								R.drawable.fy_lldashunfu3,
								R.drawable.fy_lldashunfu4,
							};
					} else if (fuSubType == 9) {
						unknowFuLayout.itemBackgrounds = new int[] {
								R.drawable.fy_fubao1,
								R.drawable.fy_fubao2,
								R.drawable.fy_fubao3,
								R.drawable.fy_fubao4,
							};
					}
				}

				// Five cards for subtype 3, four otherwise. Each card inflates fy_layout_fu_item2,
				// which must be a FiveFuView for the cast below.
				int len = fuSubType == 3 ? 5 : 4;

				for (int i = 0; i < len; i++) {
					View fy_layout_fu_item22 = LayoutInflater.from(FyLingFuActivity.this).inflate(R.layout.fy_layout_fu_item2, null);
					fy_layout_fu_item22.setBackgroundResource(R.drawable.fy_lingfu_default);
					((FiveFuView) fy_layout_fu_item22).setupViews();
					unknowFuLayout.addView(fy_layout_fu_item22);
				}

				unknowFuLayout.setFuLayoutCkickListener(new FuLayoutClickListener(this, position));

				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				// bindItemView finds the container by this exact tag string, so the two must
				// match.
				unknowFuLayout.setTag("FineFuView");

				// With no charms, the container starts at index 1 and FuLayoutShowRunnable reveals
				// it after 1 s; otherwise it shows at once.
				if (currentFu.list.size() == 0) {
					unknowFuLayout.currentIndex = 1;

					unknowFuLayout.postDelayed(new FuLayoutShowRunnable(this), 1000L);
				} else {
					unknowFuLayout.setVisibility(true);
				}

				((ViewGroup) flailayout).addView(unknowFuLayout, index, layoutParams);
			} else {
				Button huafuButton = ViewFinder.find(flailayout, R.id.huafu);

				// Built on first use and then shared by all single-card items.
				if (fuBitmap == null) {
					fuBitmap = LingFuStore.buildFuBitmap(FyLingFuActivity.this, currentFu);
				}

				fuView.setImageBitmap(fuBitmap);
			}

			return flailayout;
		}

		/**
		 * Both corners of the title route their clicks to this activity's onClick.
		 */
		@Override
		public View getTitleView(ViewGroup parentViewGroup) {
			FyTitleView fyTitleView = new FyTitleView(FyLingFuActivity.this);
			fyTitleView.getTopLeftView().setOnClickListener(FyLingFuActivity.this);
			fyTitleView.getTopRightView().setOnClickListener(FyLingFuActivity.this);

			fyTitleView.setupTopTitleText(currentFu.fuName);
			return fyTitleView;
		}

		/**
		 * Sets endButton, which onEndReached later highlights.
		 */
		@Override
		public View getEndView() {
			View flailayout = getLayoutInflater().inflate(R.layout.fy_layout_fu_item_end, null);
			endButton = ViewFinder.find(flailayout, R.id.fy_fu_item_end_btn, new EndButtonClickListener(this));
			return flailayout;
		}

		/**
		 * Assigns the bottom-bar fields the activity reads throughout. initScaleAnimations must
		 * follow the commentText assignment because it checks that field. The comment text starts
		 * hidden until updateCommentVisibility shows it.
		 */
		@Override
		public View getBottomView() {
			View flailayout = getLayoutInflater().inflate(R.layout.fy_layout_fu_item_bottom, null);
			statusImage = ViewFinder.find(flailayout, R.id.fy_fu_operation_item_bottom_status_image, FyLingFuActivity.this);
			huafuImage = ViewFinder.find(flailayout, R.id.huafu, FyLingFuActivity.this);

			nameText = ViewFinder.find(flailayout, R.id.fy_fu_operation_item_bottom_name_text);
			commentText = ViewFinder.find(flailayout, R.id.fy_fu_operation_item_bottom_comment_text);

			commentText.setOnClickListener(FyLingFuActivity.this);

			commentText.setVisibility(View.GONE);

			initScaleAnimations();

			buyText = (TextView) flailayout.findViewById(R.id.fy_fu_buy_and_buy);
			buyText.setOnClickListener(FyLingFuActivity.this);

			qingNumberText = (TextView) flailayout.findViewById(R.id.fy_fu_qing_number);

			return flailayout;
		}

		/**
		 * The preview button routes to onClick, which prepares the wallpaper.
		 */
		@Override
		public View getPreviewView() {
			View flailayout = getLayoutInflater().inflate(R.layout.fy_layout_fu_item_preoption, null);
			ViewFinder.find(flailayout, R.id.fy_fu_item_preoption, FyLingFuActivity.this);

			return flailayout;
		}

		/**
		 * The top image opens the signing form through onClick.
		 */
		@Override
		public View getTopLabelView(ViewGroup parentViewGroup) {
			View flailayout = getLayoutInflater().inflate(R.layout.fy_layout_fu_item_toplabel, null);
			ViewFinder.find(flailayout, R.id.fy_fu_item_top_image, FyLingFuActivity.this);

			return flailayout;
		}

		/**
		 * Refreshes one card for the charm at position: signature text, background, colour, glow
		 * and tips, chosen by state and elapsed time. It also writes jiachiActive, idleState,
		 * shouldShowGuide and the status icon, so these reflect the card bound last.
		 * carouseCurrentIndex 0 also resets the card background. Multi-card groups drive their
		 * container instead of a FuView and glow image.
		 */
		@Override
		public void bindItemView(int position, View flailayout, View toplabelView, int carouseCurrentIndex, boolean viewWithinBounds) {
			LingFu fu = getFuAt(position);

			ImageView fuBgImageView = null;

			FuView fuView = null;

			UnknowFuLayout fuLayout = null;

			if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
				fuLayout = (UnknowFuLayout) flailayout.findViewWithTag("FineFuView");

				// After a positive comment state, the first card builds its multi-card children
				// once; enabled is cleared so later binds skip this.
				if (position == 0 && lastCommentYes && fuLayout.enabled) {
					fuLayout.createChildren();
					fuLayout.enabled = false;
				}

			} else {
				fuView = ViewFinder.find(flailayout, R.id.fy_fu_item_fuview);
				fuBgImageView = ViewFinder.find(flailayout, R.id.fu_bg);
			}

			ImageView bcklight = ViewFinder.find(flailayout, R.id.fy_fu_item_bcklight);

			ShapeFlowView flowView = ViewFinder.find(flailayout, R.id.fy_fu_item_flow);

			if (fu != null) {
				TextView topText = ViewFinder.find(toplabelView, R.id.fy_fu_item_top_text);

				ImageView topImage = ViewFinder.find(toplabelView, R.id.fy_fu_item_top_image);

				if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
					// A charm counts as signed only when it has a label, a saved record exists and
					// not all label fields are empty. The wish field is checked only for
					// multi-card groups.
					if (fu.userLabel != null && LingFuSaver.findSaved(getApplicationContext(), fu) != null) {
						if (TextUtils.isEmpty(fu.userLabel.name) && TextUtils.isEmpty(fu.userLabel.time) && TextUtils.isEmpty(fu.userLabel.addr) && TextUtils.isEmpty(fu.userLabel.wish)) {
							fuLayout.setUserLabel(null);
							topText.setText(R.string.fy_fu_qianming_title_un);
							topImage.setVisibility(View.VISIBLE);
						} else {
							fuLayout.setUserLabel(fu.userLabel);
							topText.setText(getString(R.string.fy_fu_qianming_title) + fu.userLabel.name);

							topImage.setVisibility(View.GONE);
						}
					} else {
						fuLayout.setUserLabel(null);
						topText.setText(R.string.fy_fu_qianming_title_un);
						topImage.setVisibility(View.VISIBLE);
					}

				} else {
					if (fu.userLabel != null && LingFuSaver.findSaved(getApplicationContext(), fu) != null) {
						if (TextUtils.isEmpty(fu.userLabel.name) && TextUtils.isEmpty(fu.userLabel.time) && TextUtils.isEmpty(fu.userLabel.addr)) {
							fuView.setUserLabel(null);
							topText.setText(R.string.fy_fu_qianming_title_un);
							topImage.setVisibility(View.VISIBLE);
						} else {
							fuView.setUserLabel(fu.userLabel);
							topText.setText(getString(R.string.fy_fu_qianming_title) + fu.userLabel.name);

							topImage.setVisibility(View.GONE);
						}
					} else {
						fuView.setUserLabel(null);
						topText.setText(R.string.fy_fu_qianming_title_un);
						topImage.setVisibility(View.VISIBLE);
					}
				}

				Long currentTime = System.currentTimeMillis();
				Long buyTime = fu.firstBuyTime;
				Long endTime = fu.lastTime;
				Long kaiGuangTime = fu.firstKaiGuangTime;
				Long jiachiTime = fu.firstJiachiTime;

				// Held charm, using the same grace as the preview. For example, a first hold 70
				// days after purchase gives no grace; otherwise each gap shorter than 15 days to
				// opening or 45 days to holding adds its shortfall.
				if (fu.isJiachi()) {

					if (carouseCurrentIndex == 0) {
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.setItemBackgroundResource(R.drawable.fy_lingfu_bck_jia);
						} else {
							fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_bck_jia);
						}
					}

					Long totalTime = 0L; // 消失所需要的时间

					// 加持时间距首次购买不少于60天时不额外计算
					if (jiachiTime - buyTime >= 60 * 60 * 24 * 60 * 1000L) {
						totalTime = 0L;
					} else {
						// 开光计算
						if (kaiGuangTime - buyTime >= 15 * 24 * 60 * 60 * 1000) {
							totalTime = 0L;
						} else {
							totalTime = (15 * 24 * 60 * 60 * 1000) - (kaiGuangTime - buyTime);
						}
						// 加持计算
						if (jiachiTime - kaiGuangTime >= (45 * 24 * 60 * 60 * 1000L)) {
							totalTime += 0L;
						} else {
							totalTime += (45 * 24 * 60 * 60 * 1000L) - (jiachiTime - kaiGuangTime);
						}
					}

					// Due for renewal: the close button shows, the status flags are set and the
					// card gets the red background. Multi-card groups pause their own animations
					// instead.
					if ((currentTime - jiachiTime) > (60 * 60 * 24 * 5) * 12 * 1000L * fu.jiachiNumber + totalTime && (currentTime - endTime) > (totalTime + (60 * 60 * 24 * 5) * 12 * 1000L)) {
						lingFuLayout.showCloseButton();

						jiachiActive = true;

						shouldShowGuide = true;

						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.setFuBackground(R.drawable.fy_flxt_bg_red);

							fuLayout.pauseAnimations();
						} else {
							// 加持变红
							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();

							if (valueAnimator == null) {
								valueAnimator = com.nineoldandroids.a.k.a(fuView, "alpha", new float[] {0.65f, 1.0f, 0.65f}).b(2000L);

								valueAnimator.b(2);
								valueAnimator.a(-1);
							}

							if (!valueAnimator.d()) {
								valueAnimator.a();
								fuView.setTag(valueAnimator);
							}
							fuView.setBackgroundResource(R.drawable.fy_flxt_bg_red);
						}

						statusImage.setImageResource(R.drawable.fy_lingfu_jia_more);

					} else {
						lingFuLayout.hideCloseButton();

						jiachiActive = false;
						shouldShowGuide = false;

						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.resumeAnimations();
							fuLayout.setFuBackground(0);
							fuLayout.setItemBackgroundResource(R.drawable.fy_lingfu_bck_jia);
						} else {

							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
							if (valueAnimator != null) {
								valueAnimator.b();
								fuView.setAlpha(1.0f);
							}

							fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_bck_jia);
							fuView.setBackgroundResource(0);
						}
						statusImage.setImageResource(R.drawable.fy_lingfu_jia_more);
					}

					// Within 60 days per hold, plus 365 days, plus the grace since the last
					// action, particles and glow run and the expired tip hides. Past that, the
					// charm is idle and the expired tip shows.
					if ((currentTime - endTime) <= (60 * 60 * 24 * 5) * 12 * 1000L * fu.jiachiNumber + (60 * 60 * 24 * 365) * 1000L + totalTime) {
						flowView.setVisibility(View.VISIBLE);

						if (!flowView.isShapeSet()) {
							List<ShapeEntity> list = new ArrayList<ShapeEntity>();
							for (int i = 0; i < 30; i++) {
								list.add(new FlowShape(Math.random() * 40, flailayout));
							}

							flowView.setShapeEntity(list);
						}

						flowView.start(300L);
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.startAnimations();
						} else {
							bcklight.setVisibility(View.VISIBLE);

							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) bcklight.getTag();
							if (valueAnimator == null) {
								valueAnimator = com.nineoldandroids.a.k.a(bcklight, "alpha", new float[] {0f, 1.0f, 0f}).b(6000L);

								valueAnimator.b(2);
								valueAnimator.a(-1);

								bcklight.setTag(valueAnimator);
							}
							valueAnimator.a();
						}

						lingFuLayout.hideExpiredTip();

						idleState = false;

					} else {
						shouldShowGuide = false;
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.stopAnimations();
							fuLayout.resumeAnimations();
						} else {
							bcklight.setVisibility(View.INVISIBLE);

							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
							if (valueAnimator != null) {
								valueAnimator.b();
								fuView.setAlpha(1.0f);
							}
						}

						flowView.stop();
						flowView.setVisibility(View.INVISIBLE);

						jiachiActive = false;

						lingFuLayout.hideCloseButton();

						idleState = true;

						lingFuLayout.showExpiredTip();
					}

				} else if (fu.isKaiguang()) {
					if (carouseCurrentIndex == 0) {
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.setItemBackgroundResource(R.drawable.fy_lingfu_bck_jia);
						} else {
							fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_bck_jia);
						}
					}

					// Opened charm: the grace is the shortfall to 15 days between purchase and the
					// last action. Renewal is due after 45 days plus grace, and the charm is idle
					// after 410 days plus grace. For example, a last action 3 days after purchase
					// gives 12 days of grace, due after 57 days and idle after 422.
					Long kaiguangEndTime = endTime - buyTime;

					if (kaiguangEndTime >= (60 * 60 * 24 * 15) * 1000) {
						kaiguangEndTime = 0L;
					} else {
						kaiguangEndTime = (60 * 60 * 24 * 15) * 1000 - kaiguangEndTime;
					}

					if ((currentTime - endTime) > kaiguangEndTime + (60 * 60 * 24 * 45) * 1000L) {
						// 允许加持
						lingFuLayout.showCloseButton();

						jiachiActive = true;
						shouldShowGuide = true;
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.setItemBackgroundResource(R.drawable.fy_lingfu_default);

							fuLayout.setFuBackground(R.drawable.fy_flxt_bg_yellow);
							fuLayout.pauseAnimations();
						} else {
							fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_default);
							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();

							if (valueAnimator == null) {
								valueAnimator = com.nineoldandroids.a.k.a(fuView, "alpha", new float[] {0.65f, 1.0f, 0.65f}).b(2000L);

								valueAnimator.b(2);
								valueAnimator.a(-1);
							}

							if (!valueAnimator.d()) {
								valueAnimator.a();
								fuView.setTag(valueAnimator);
							}

							fuView.setBackgroundResource(R.drawable.fy_flxt_bg_yellow);
						}

						statusImage.setImageResource(R.drawable.fy_lingfu_jia);

					} else {

						lingFuLayout.hideCloseButton();

						jiachiActive = false;
						shouldShowGuide = false;
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.resumeAnimations();
							fuLayout.setItemBackgroundResource(R.drawable.fy_lingfu_bck_jia);
							fuLayout.setFuBackground(0);
						} else {
							fuBgImageView.setBackgroundResource(R.drawable.fy_lingfu_bck_jia);
							fuView.setBackgroundResource(0);

							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
							if (valueAnimator != null) {
								valueAnimator.b();
								fuView.setAlpha(1.0f);
							}
						}

						statusImage.setImageResource(R.drawable.fy_lingfu_jia);
					}

					if ((currentTime - endTime) <= kaiguangEndTime + (60 * 60 * 24 * 410) * 1000L) {
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.startAnimations();
						} else {
							bcklight.setVisibility(View.VISIBLE);

							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) bcklight.getTag();
							if (valueAnimator == null) {
								valueAnimator = com.nineoldandroids.a.k.a(bcklight, "alpha", new float[] {0f, 1.0f, 0f}).b(6000L);

								valueAnimator.b(2);
								valueAnimator.a(-1);

								bcklight.setTag(valueAnimator);
							}
							valueAnimator.a();
						}

						lingFuLayout.hideExpiredTip();
						idleState = false;

					} else {
						shouldShowGuide = false;
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.stopAnimations();
							fuLayout.resumeAnimations();
						} else {
							bcklight.setVisibility(View.INVISIBLE);

							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
							if (valueAnimator != null) {
								valueAnimator.b();
								fuView.setAlpha(1.0f);
							}
						}

						jiachiActive = false;
						lingFuLayout.hideCloseButton();
						idleState = true;

						lingFuLayout.showExpiredTip();
					}

				} else if (fu.isQingfu()) {
					// Bought only: due 15 days after purchase, marked by the yellow background.
					// The charm is idle once more than 380 days have passed since the last action.
					if ((currentTime - buyTime) > (60 * 60 * 24 * 15) * 1000) {
						jiachiActive = true;
						lingFuLayout.showCloseButton();

						shouldShowGuide = true;

						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.setFuBackground(R.drawable.fy_flxt_bg_yellow);
							fuLayout.pauseAnimations();
						} else {
							fuView.setBackgroundResource(R.drawable.fy_flxt_bg_yellow);
							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();

							if (valueAnimator == null) {
								valueAnimator = com.nineoldandroids.a.k.a(fuView, "alpha", new float[] {0.65f, 1.0f, 0.65f}).b(2000L);

								valueAnimator.b(2);
								valueAnimator.a(-1);
							}

							if (!valueAnimator.d()) {
								valueAnimator.a();
								fuView.setTag(valueAnimator);
							}
						}
						statusImage.setImageResource(R.drawable.fy_lingfu_kai);

					} else {
						lingFuLayout.hideCloseButton();
						jiachiActive = false;
						shouldShowGuide = false;
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.resumeAnimations();
							fuLayout.setFuBackground(0);
						} else {
							fuView.setBackgroundResource(0);
							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
							if (valueAnimator != null) {
								valueAnimator.b();
								fuView.setAlpha(1.0f);
							}
						}
						statusImage.setImageResource(R.drawable.fy_lingfu_kai);
					}

					if ((currentTime - endTime) <= (60 * 60 * 24 * 380) * 1000L) {
						lingFuLayout.hideExpiredTip();
						idleState = false;
					} else {
						shouldShowGuide = false;
						if (fuType == 7 && (fuSubType == 3 || fuSubType == 6 || fuSubType == 7 || fuSubType == 9)) {
							fuLayout.resumeAnimations();
						} else {
							com.nineoldandroids.a.k valueAnimator = (com.nineoldandroids.a.k) fuView.getTag();
							if (valueAnimator != null) {
								valueAnimator.b();
								fuView.setAlpha(1.0f);
							}
						}

						lingFuLayout.hideCloseButton();
						jiachiActive = false;

						lingFuLayout.showExpiredTip();

						idleState = true;
					}

				}
			}
		}
	}
}
