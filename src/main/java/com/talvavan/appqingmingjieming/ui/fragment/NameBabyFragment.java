/*
 * Fragment that gathers a family name, a gender and a birthday into a UserCaseBean. On save it
 * validates them and hands the case to NameRecordRepository to update a record, with
 * CreateRecordCallback receiving the outcome. It also wires a top bar to the user and archive
 * screens, one LunarDateTimePopup shared by both birthday labels, and a WebView that loads the
 * video URL from OnlineConfigUtils. There are two sets of gender and name inputs. Validation and
 * the saved family name read only the second name field, while the empty-birthday check reads only
 * the first birthday label. While submitted is true, save clicks return at once.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.NameRecordRepository;
import com.talvavan.appqingmingjieming.ui.activity.NameArchivesActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameBabyUserActivity;
import com.talvavan.appqingmingjieming.utils.OnlineConfigUtils;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.model.RecordModel;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import analytics.ClickTracker;
import oms.mmc.tools.UmengUtils;
import oms.mmc.widget.LunarDateTimePopup;

public class NameBabyFragment extends BaseFragment implements View.OnClickListener {
	private TextView topLeftText;
	private ImageView topLeftIcon;
	private ImageView topRightIcon;
	private TextView topRightText;

	private TextView barTitleText;
	private RadioGroup genderGroup;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	private EditText familyNameInput;
	TextView birthdayText;
	Button saveButton;

	private WebView webView;
	private LinearLayout startLayout;

	/**
	 * The case being built. It is package-visible so the separate listener classes can write
	 * gender and birthday into it.
	 */
	UserCaseBean userCase;
	/**
	 * A single popup serves tv_birthday, tv_birthday2 and the missing-birthday prompt on save;
	 * BirthdaySetListener receives the picked date.
	 */
	protected LunarDateTimePopup birthdayPopup;

	private RadioGroup genderGroupSecond;
	RadioButton maleRadioSecond;
	RadioButton femaleRadioSecond;
	EditText familyNameInputSecond;
	TextView birthdayTextSecond;

	/**
	 * The identity string of this fragment instance, passed to updateRecord as the request tag.
	 */
	private String payTag = this.toString();

	/**
	 * Set by requestPayment and checked at the top of the save branch in onClick.
	 */
	boolean submitted = false;

	/**
	 * Checks the trimmed text of the second family-name field in three steps. Empty text, more
	 * than two characters, or any character outside U+4E00–U+9FA5 each show their own toast and
	 * return false. Only a name passing all three is written to userCase. For example, "欧阳"
	 * passes, "欧阳修" fails on length, and "Li" passes the length check but fails the character
	 * check.
	 */
	private boolean validateFamilyName(int resourceId) {
		String familyName = familyNameInputSecond.getText().toString().trim();
		if (TextUtils.isEmpty(familyName)) {
			Toast.makeText(getActivity(), R.string.name_tips_imput_family_name, Toast.LENGTH_SHORT).show();
			return false;
		} else if (familyName.length() > 2) {
			Toast.makeText(getActivity(), R.string.name_no_more_2_size, Toast.LENGTH_SHORT).show();
			return false;
		}
		// 匹配任意非汉字字符
		String regEx = "[^\\u4e00-\\u9fa5]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(familyName);
		// find() succeeds on the first matching character anywhere, so a single non-Hanzi
		// character rejects the whole name.
		boolean rs = m.find();
		if (rs) {
			Toast.makeText(getActivity(), R.string.name_must_chinese, Toast.LENGTH_SHORT).show();
			return false;
		}
		userCase.setFamilyName(familyName);
		return true;
	}

	public static NameBabyFragment newInstance() {
		return new NameBabyFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.name_fragment_baby_layout;
	}

	@Override
	protected void initView() {
		topLeftText = (TextView) findView(R.id.tv_top_left);
		topLeftIcon = (ImageView) findView(R.id.iv_top_left);
		topRightIcon = (ImageView) findView(R.id.iv_top_right);
		topRightText = (TextView) findView(R.id.tv_top_right);
		topRightText.setText("我的起名");

		barTitleText = (TextView) findView(R.id.tv_bar_title);
		barTitleText.setText(R.string.name_tab_good);
		genderGroup = (RadioGroup) findView(R.id.rg_gender);
		maleRadio = (RadioButton) findView(R.id.radio_btn_male);
		maleRadio.setOnCheckedChangeListener(new MaleSwitchListener(this));
		// The listener is registered before the default check, so it sees the male selection if
		// setChecked changes the state.
		maleRadio.setChecked(true);
		femaleRadio = (RadioButton) findView(R.id.radio_btn_female);
		femaleRadio.setOnCheckedChangeListener(new FemaleRadioListener(this));
		// The group listener is set after the default check, so that initial selection does not
		// reach it.
		genderGroup.setOnCheckedChangeListener(new GenderGroupListener(this));

		genderGroupSecond = (RadioGroup) findView(R.id.rg_gender2);
		maleRadioSecond = (RadioButton) findView(R.id.radio_btn_male2);
		maleRadioSecond.setOnCheckedChangeListener(new MaleRadioListener(this));
		// The second group gets the same male default and the same listener order as the first.
		maleRadioSecond.setChecked(true);
		femaleRadioSecond = (RadioButton) findView(R.id.radio_btn_female2);
		femaleRadioSecond.setOnCheckedChangeListener(new FemaleSwitchListener(this));
		genderGroupSecond.setOnCheckedChangeListener(new GenderCheckListener(this));



		familyNameInput = (EditText) findView(R.id.et_family_name);
		InputSyncWatcher inputSyncWatcher = new InputSyncWatcher(this);
		familyNameInput.addTextChangedListener(inputSyncWatcher);
		birthdayText = (TextView) findView(R.id.tv_birthday);

		saveButton = (Button) findView(R.id.btn_save);
		saveButton.setOnClickListener(this);
		birthdayText.setOnClickListener(this);


		familyNameInputSecond = (EditText) findView(R.id.et_family_name2);
		InputVisibilityWatcher visibilityWatcher = new InputVisibilityWatcher(this);
		// Each name field gets its own watcher; only the second field's text is used for
		// validation and saving.
		familyNameInputSecond.addTextChangedListener(visibilityWatcher);
		birthdayTextSecond = (TextView) findView(R.id.tv_birthday2);
		birthdayTextSecond.setOnClickListener(this);

		topLeftText.setVisibility(View.GONE);
		topLeftIcon.setVisibility(View.VISIBLE);

		topRightIcon.setVisibility(View.VISIBLE);
		topRightText.setVisibility(View.VISIBLE);

		topLeftIcon.setImageDrawable(getResources().getDrawable(R.mipmap.name_baby_user));
		topRightIcon.setImageDrawable(getResources().getDrawable(R.mipmap.name_baby_order));

		topLeftIcon.setOnClickListener(this);
		topRightIcon.setOnClickListener(this);
		topRightText.setOnClickListener(this);

		birthdayPopup = new LunarDateTimePopup(getActivity(), new BirthdaySetListener(this));
		birthdayPopup.updateHourMode(false);
		// An existing case is kept, but every field below overwrites it, so initView always starts
		// from these defaults.
		if (userCase == null) {
			userCase = new UserCaseBean();
		}
		// Defaults give the case a complete set of fields before any input; on save the family
		// name is replaced from the second input field.
		userCase.setFamilyName("哈");
		userCase.setGivenName("哈");
		userCase.setSize(UserCaseBean.Size.Double);
		userCase.setGender(UserCaseBean.Gender.Male);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(0);
		// Builds the current date at the start of the current hour. For example, 14:37:52 becomes
		// 14:00:00.000 on the same day, stored as a Solar date with Known time.
		calendar.set(Calendar.getInstance().get(Calendar.YEAR),
				Calendar.getInstance().get(Calendar.MONTH),
				Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
				Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
				0, 0);
		userCase.setBirthday(calendar.getTimeInMillis(), UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);

		// initWebView uses webView and startLayout from here, so it must not run before initView
		// has found them.
		webView = (WebView) findView(R.id.video_activity_webview);
		startLayout = (LinearLayout) findView(R.id.start_lay);

	}

	@Override
	protected void initData() {
		initWebView();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

	}


	@Override
	public void onClick(View v) {
		ClickTracker.trackClick(v);
		int i = v.getId();
		if (i == R.id.btn_save) {
			// Once a request has started, further save taps are ignored.
			if (submitted) {
				return;
			}
			// validateFamilyName writes the name into userCase, then userCase.checkFamilyName()
			// applies its own check; both must pass before anything else runs.
			if (validateFamilyName(i) && userCase.checkFamilyName()) {
				// An empty first birthday label shows a hint and opens the picker instead of
				// saving.
				if (i == R.id.btn_save && "".equals(birthdayText.getText().toString())) {
					Toast.makeText(getActivity(), R.string.name_tips_input_birthday_hint, Toast.LENGTH_SHORT).show();
					birthdayPopup.showAt(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					return;
				}
				// The trimmed second-field text is written again just before the request is sent.
				userCase.setFamilyName(familyNameInputSecond.getText().toString().trim());
				// The event is logged only after requestPayment has been called for a validated
				// case.
				requestPayment(userCase);
				UmengUtils.trackEvent(getActivity(), "V105_home_button_click");
			}

		} else if (i == R.id.iv_top_left) {
			NameBabyUserActivity.start(getActivity());
		} else if (i == R.id.iv_top_right) {
			NameArchivesActivity.start(getActivity());
		} else if (i == R.id.tv_top_right) {
			NameArchivesActivity.start(getActivity());
		} else if (i == R.id.tv_birthday) {
			// Both birthday labels open the same popup at the bottom centre of the window.
			birthdayPopup.showAt(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}else if (i == R.id.tv_birthday2) {
			birthdayPopup.showAt(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * submitted is set before the null check, so even a null argument blocks later saves.
	 * Otherwise the case replaces userCase and is converted to a RecordModel. The repository then
	 * updates the record under payTag, and CreateRecordCallback is given this fragment, the model
	 * and the original case.
	 */
	public void requestPayment(UserCaseBean userCaseBean) {
		submitted = true;
		if (userCaseBean == null) {
			return;
		}
		userCase = userCaseBean;
		RecordModel recordModel = NameRecordRepository.getInstance().toRecordModel(userCase);
		NameRecordRepository.getInstance().updateRecord(getActivity(), payTag, recordModel, new CreateRecordCallback(this, recordModel, userCaseBean));
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UmengUtils.trackEvent(getActivity(), "V105_home_page_show");
		// Logs the page view and the default boy selection, which matches the male default set in
		// initView.
		UmengUtils.trackEventWithValue(getActivity(), "V105_home_gender_click", "男孩");
	}

	private void initWebView() {
		webView.setWebViewClient(new BabyWebViewClient());
		// 设置setWebChromeClient对象
		webView.setWebChromeClient(new WebChromeClient());
		// 获取webSetting对象，以打开js播放
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// On API 21 and later, mixed http and https content is allowed in compatibility mode.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webView.setVisibility(View.VISIBLE);
		webSettings.setUseWideViewPort(true);
		webSettings.setBuiltInZoomControls(false); // 不显示缩放按钮
		webSettings.setSupportZoom(false); // 不支持缩放
		webSettings.setDomStorageEnabled(true);
		webView.setVisibility(View.VISIBLE);
		// The URL comes from online config; if the load fails, BabyWebViewClient hides the WebView
		// and shows startLayout.
		webView.loadUrl(OnlineConfigUtils.getVideoUrl());
	}

	private class BabyWebViewClient extends WebViewClient {

		// 非 http(s) 链接交给系统处理
		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			if (!url.startsWith("http:") && !url.startsWith("https:")) {
				try {
					final Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} catch (Exception e) {
				}
				// Returning true stops the WebView from loading the scheme itself, whether or not
				// an activity was started; any exception from startActivity is ignored.
				return true;
			}
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
									String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// webView here is the fragment's field, not the view parameter. INVISIBLE hides the
			// video but keeps its space while startLayout and a toast appear.
			webView.setVisibility(View.INVISIBLE);
			startLayout.setVisibility(View.VISIBLE);

			Toast.makeText(getActivity(), "播放失败，请检查网络！", Toast.LENGTH_SHORT).show();
		}
	}


}
