/*
 * Screen for adding a person to be named. It takes a family and a given name, a gender, a birth
 * date and hour from a lunar date picker popup, and a choice of chart type. onCreate loads the
 * stored users, sets up the input filters, the sliding drawer and the list, and shows a pre-scored
 * sample user. A valid save adds a PersonMap to UserStore and opens the chosen Ziwei chart for the
 * new person's id. A content observer on UserStore stays registered from onCreate to onDestroy.
 */
package oms.mmc.fortunetelling.measuringtools.naming;

import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;

import oms.mmc.app.TopBarActivity;
import oms.mmc.fortunetelling.independent.ziwei.ZiweiLauncher;
import oms.mmc.fortunetelling.independent.ziwei.chart.MingPanChart;
import oms.mmc.fortunetelling.independent.ziwei.chart.TianPanChart;
import oms.mmc.fortunetelling_lib.measuringtools.naming.R;
import oms.mmc.naming.data.NameUserDao;
import oms.mmc.naming.modul.UserInfo;
import oms.mmc.naming.util.FeedbackClickListener;
import oms.mmc.naming.util.MarkClickListener;
import oms.mmc.naming.util.NameScorer;
import oms.mmc.naming.util.ShareAppClickListener;
import oms.mmc.naming.widget.MySlidingDrawer;
import oms.mmc.naming.widget.SwipeListView;
import oms.mmc.user.PersonMap;
import oms.mmc.user.UserStore;
import oms.mmc.util.StringUtil;
import oms.mmc.widget.LunarDatePickerPopup;
import oms.mmc.widget.LunarDateTimeView;
import oms.mmc.widget.MMCTopBarView;
import oms.mmc.widget.OnLunarDateSetListener;

public class NameAddPersonActivity extends TopBarActivity implements View.OnClickListener, OnLunarDateSetListener {
	private Button dateButton;
	SwipeListView nameListView;
	private Button saveButton;

	MySlidingDrawer slidingDrawer;
	LinearLayout sampleItemView;
	ImageView handleImage;
	LinearLayout handleBackground;
	NameListAdapter listAdapter;
	List<UserInfo> userList;
	private EditText familyNameEdit;
	private EditText givenNameEdit;
	private RadioGroup genderGroup;
	/**
	 * birthYear, birthMonth and birthDay start as today's date with a 1-based month and are
	 * replaced by onDateSet; birthHour stays 0 until a date is picked.
	 */
	private int birthYear;
	private int birthMonth;
	private int birthDay;
	/**
	 * Status value handed over by the date picker, 0 until then, and stored with the person so the
	 * date can be read as the picker chose.
	 */
	private int lunarFlag;
	private RadioGroup mingpanGroup;
	private InputMethodManager inputMethodManager;
	NameUserDao userDao;
	private LunarDatePickerPopup sharePopup;
	private int birthHour;

	@Override
	protected final void setupTitle(TextView title) {
		title.setText(R.string.ziwei_plug_addperson_title);
	}

	@Override
	protected final void setupTopBar(MMCTopBarView topbar) {
		// Three overflow menu buttons share one style; on Jelly Bean and later they get a drawable
		// background, on older releases none.
		topbar.setEnablePopupWindows(true);
		Button[] btns = {
				new Button(this),
				new Button(this),
				new Button(this),
		};
		btns[0].setText(R.string.naming_share_app);
		btns[0].setOnClickListener(new ShareAppClickListener(topbar, this));
		btns[1].setText(R.string.naming_mark);
		btns[1].setOnClickListener(new MarkClickListener(topbar, this));
		btns[2].setText(R.string.naming_fankui);
		btns[2].setOnClickListener(new FeedbackClickListener(topbar, this));
		
		for (int i =0 ; i<btns.length; i++) {
			Button button = btns[i];
			button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			button.setTextColor(Color.WHITE);
			
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				button.setBackgroundResource(R.drawable.name_drawable_tran);
			} else {
				button.setBackgroundDrawable(null);
			}
			topbar.addMenuButton(button);
		}
	}

	/**
	 * Built during field initialisation, before onCreate, so the Handler is tied to the thread
	 * creating the activity; onCreate registers it and onDestroy must unregister it.
	 */
	ContentObserver observer = new PersonChangeObserver(this, new Handler());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.naming_ziwei_activity_add_person);

		// true also delivers changes for URIs below CONTENT_URI, not only the exact URI.
		getContentResolver().registerContentObserver(
                        UserStore.CONTENT_URI, true, observer);

		userDao = new NameUserDao(this);
		userList = userDao.getAll();

		lunarFlag = 0;
		// Calendar.MONTH is zero-based, so a March date gives 2 and is stored as 3.
		Calendar c = Calendar.getInstance();
		birthYear = c.get(Calendar.YEAR);
		birthMonth = c.get(Calendar.MONTH) + 1;
		birthDay = c.get(Calendar.DAY_OF_MONTH);

		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		mingpanGroup = (RadioGroup) findViewById(R.id.mingpan_group);
		genderGroup = (RadioGroup) findViewById(R.id.gender_radio_group);
		dateButton = (Button) findViewById(R.id.add_person_date_btn);
		saveButton = (Button) findViewById(R.id.save_btn);
		slidingDrawer = (MySlidingDrawer) findViewById(R.id.slidingDrawer1);
		nameListView = (SwipeListView) findViewById(R.id.swlistview);
		familyNameEdit = (EditText) findViewById(R.id.edt_family_name);
		givenNameEdit = (EditText) findViewById(R.id.edt_given_name);

		// One filter array is shared by both fields: at most two characters each, then
		// NameInputFilter gets its own check.
		InputFilter[] filters = new InputFilter[] { 
				new InputFilter.LengthFilter(2),
				new NameInputFilter(this) 
			};
		familyNameEdit.setFilters(filters);
		givenNameEdit.setFilters(filters);

		// The adapter receives the swipe list's right-side view width, so the list must be found
		// first.
		listAdapter = new NameListAdapter(this, nameListView.getRightViewWidth());
		nameListView.setAdapter(listAdapter);

		// Inflated with no parent, so the row's root layout parameters from XML are dropped and
		// addView below gives it default ones.
		sampleItemView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.naming_listview_jieming_item, null);
		sampleItemView.setVisibility(View.VISIBLE);
		if (this.sampleItemView != null) {
			UserInfo sacmpleUser = NameUserDao.getSampleUser();
			TextView nameText = (TextView) this.sampleItemView
					.findViewById(R.id.naming_name);
			TextView infoText = (TextView) this.sampleItemView
					.findViewById(R.id.naming_sample_info);
			TextView scoreText = (TextView) this.sampleItemView
					.findViewById(R.id.naming_score);
			this.sampleItemView
					.findViewById(R.id.name_zhonghe_tips)
					.setVisibility(View.GONE);

			String name = null;
			// Uses familyName when it is non-null, otherwise englishName, then appends givenName
			// when non-null; with family null, englishName "Amy" and given null the result is
			// "Amy".
			name = sacmpleUser.name.familyName != null ? String.valueOf(sacmpleUser.name.familyName) : sacmpleUser.name.englishName;
			name = sacmpleUser.name.givenName != null ? name + String.valueOf(sacmpleUser.name.givenName) : name;

			
			String sex = null;
			// sex equal to 1 shows the woman label and any other value shows the man label.
			sex = sacmpleUser.sex == 1 ? getString(R.string.naming_woman) : getString(R.string.naming_man);

			nameText.setText(name);
			// An ideographic space (U+3000) separates the name from the sex label.
			nameText.append("\u3000" + sex);

			infoText.setText(sacmpleUser.birthDay.getSolarDateString());
			infoText.setTextColor(getResources().getColor(
					R.color.oms_mmc_black));
			nameText.setTextColor(getResources().getColor(
					R.color.oms_mmc_black));
			// NameScorer runs only when the total score reads -1, so a sample that already has a
			// score is not scored again.
			if (sacmpleUser.getTatallyScore() == -1) {
				NameScorer.score(this, sacmpleUser);
			}

			// The score cell shows a fixed label on a styled background instead of a number.
			styleJiemingButton(scoreText);

		}

		LinearLayout sampleView = (LinearLayout) this
				.findViewById(R.id.name_sample_view);
		this.handleBackground = (LinearLayout) this
				.findViewById(R.id.naming_handle_bg);
		sampleView.addView(this.sampleItemView);
		this.handleImage = (ImageView) this
				.findViewById(R.id.naming_handle_image);

		// 已有姓名的抽屉布局
		slidingDrawer.setHandleId(R.id.handle);
		// Each drawer listener and the item listener get the activity itself and can reach its
		// package-visible fields.
		slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		slidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		slidingDrawer.setOnDrawerScrollListener(new DrawerScrollListener(this));

		// 已有姓名点击事件
		nameListView.setOnItemClickListener(new NameItemClickListener(this));

		saveButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Only the first empty field gets a toast, and a false flag skips the save entirely.
		boolean flag = true;

		if (view == saveButton) {
			if (StringUtil.isEmpty(familyNameEdit.getText().toString())) {
				Toast.makeText(this,
						getString(R.string.naming_must_family_name),
						Toast.LENGTH_SHORT).show();
				flag = false;
			} else if (StringUtil.isEmpty(givenNameEdit.getText().toString())) {
				Toast.makeText(this,
						getString(R.string.naming_must_given_name),
						Toast.LENGTH_SHORT).show();
				flag = false;
			} else if (StringUtil.isEmpty(dateButton.getText().toString())) {
				Toast.makeText(this, R.string.ziwei_plug_add_person_tips_date,
						Toast.LENGTH_SHORT).show();
				flag = false;
			}

			if (flag) {
				Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH) + 1;
				int day = c.get(Calendar.DAY_OF_MONTH);

				// Future dates are rejected step by step: a later year, a later month in the
				// current year, or a later day in the current month; with today at month 5 day 10,
				// a birth date of month 5 day 11 this year hits the third branch.
				if (birthYear > year) {
					Toast.makeText(this,
							R.string.ziwei_plug_analysis_tips_time,
							Toast.LENGTH_SHORT).show();
					return;
				} else if (birthMonth > month && year == birthYear) {
					Toast.makeText(this,
							R.string.ziwei_plug_analysis_tips_time,
							Toast.LENGTH_SHORT).show();
					return;
				} else if (birthDay > day && year == birthYear
						&& birthMonth == month) {
					Toast.makeText(this,
							R.string.ziwei_plug_analysis_tips_time,
							Toast.LENGTH_SHORT).show();
					return;
				}

				String familyName = familyNameEdit.getText().toString().trim();
				String givenName = givenNameEdit.getText().toString().trim();
				boolean isBoy = genderGroup.getCheckedRadioButtonId() == R.id.radio_male;

				Calendar birthCalendar = Calendar.getInstance();
				// The month goes back to zero-based, and minutes, seconds and milliseconds are
				// zeroed, so the stored time marks the exact birth hour.
				birthCalendar.set(birthYear, birthMonth - 1, birthDay,
						birthHour, 0, 0);
				birthCalendar.set(Calendar.MILLISECOND, 0);
				// Family and given names are joined with no separator.
				String userName = familyName + givenName;

				// 添加到姓名User数据库
				NameUserDao dao = userDao;
				// Gender is stored as 1 for the male radio button and 0 for any other selection.
				PersonMap person = PersonMap.newInstance(userName, isBoy ? 1 : 0, 
						birthCalendar.getTimeInMillis(),
						lunarFlag, "NAMING");
				person.putInt("naming_type_key", 0);
				UserStore.addPerson(dao.context, person);
				
				// The id read back after addPerson is the only link between the new record and the
				// chart being opened.
				String id2 = person.getID();
				
				// The tianpan radio button opens TianPanChart; any other selection opens
				// MingPanChart.
				if (mingpanGroup.getCheckedRadioButtonId() == R.id.radio_tianpan) {
					ZiweiLauncher.launch(this, TianPanChart.class, TianPanChart.createArgs(id2));
				} else {
					ZiweiLauncher.launch(this, MingPanChart.class, MingPanChart.createArgs(id2));
				}
				
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				// Only the first successful save sets addfirst and stores the current time; commit
				// writes at once.
				if (!preferences.getBoolean("addfirst", false)) {
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("addfirst", true);
					editor.putLong("yuncheng_notify_add_user",
							System.currentTimeMillis());

					editor.commit();
				}
				// After a save the method ends here; when validation fails, control falls through
				// to the date-button check.
				return;
			}
		}
		
		if (id == R.id.add_person_date_btn) {
			View parentView = getWindow().getDecorView();
            // Both name fields are asked to drop the soft keyboard so it does not cover the popup.
            inputMethodManager.hideSoftInputFromWindow(familyNameEdit.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(givenNameEdit.getWindowToken(), 0);
			// The popup is created once and reused, so later openings show the same picker
			// instance.
			if (sharePopup == null) {
				sharePopup = new LunarDatePickerPopup(this, this);
			}
			sharePopup.popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		getContentResolver().unregisterContentObserver(observer);
	}

	/**
	 * Gives a TextView a fixed label, white text and a drawable background; onCreate applies it to
	 * the sample row's score cell.
	 */
	public final void styleJiemingButton(TextView button) {
		button.setText(getString(R.string.naming_shilie));
		button.setTextColor(getResources().getColor(R.color.oms_mmc_white));
		button.setBackgroundResource(R.drawable.name_bg_jiming_ispay);
	}

	@Override
	public final void onDateSet(LunarDateTimeView v, int status, int year, int month,
			int day, int hour, String publicName) {
		this.birthYear = year;
		this.birthMonth = month;
		this.birthDay = day;
		this.lunarFlag = status;

		dateButton.setText(publicName);

		this.birthHour = hour;
	}
}
