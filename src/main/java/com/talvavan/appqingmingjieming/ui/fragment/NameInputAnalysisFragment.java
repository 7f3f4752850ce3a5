/*
 * Collects a surname, given name, gender and birthday, validates them and hands the filled
 * UserCaseBean to the host activity for analysis. initData builds userCase from defaults or from a
 * JSON copy cached in shared preferences under "userCaseCacheJie", then fills the inputs from it.
 * initView must run first, because initData writes into the views it finds. On save, onClick runs
 * checkInput, which writes the trimmed names into userCase only when they pass. It then runs the
 * bean's own name check and a birthday check, and finally calls goNameAnalysis on the host.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;

import java.util.Calendar;
import java.util.regex.Pattern;

import oms.mmc.tools.UmengUtils;
import oms.mmc.widget.LunarDateTimePopup;

public class NameInputAnalysisFragment extends BaseFragment implements View.OnClickListener {
    protected LunarDateTimePopup datePicker;
    private String param1;
    private String param2;
    private OnFragmentInteractionListener listener;
    private RadioGroup genderGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private EditText familyNameInput;
    private EditText givenNameInput;
    TextView birthdayView;
    private Button saveButton;
    /**
     * Package-private; initData creates it on its first call and reuses it after that, so later
     * calls overwrite its fields instead of replacing the object.
     */
    UserCaseBean userCase;
    private TextView topLeftView;
    private TextView titleView;

    public interface OnFragmentInteractionListener {
        void goNameAnalysis(UserCaseBean userCaseBean);

        void onCollection();
    }

    public static NameInputAnalysisFragment newInstance() {
        return new NameInputAnalysisFragment();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty surname,
     * empty given name, either part longer than 2 characters, then any disallowed character. For
     * example, given name "小明A" fails the length check, while "A" passes length but fails the
     * character check. A failed save therefore leaves the bean's names unchanged.
     */
    private boolean checkInput() {
        String familyName = this.familyNameInput.getText().toString().trim();
        String givenName = this.givenNameInput.getText().toString().trim();
        if (TextUtils.isEmpty(familyName)) {
            Toast.makeText(getActivity(), R.string.name_tips_imput_family_name, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(givenName)) {
            Toast.makeText(getActivity(), R.string.name_tips_imput_given_name, Toast.LENGTH_SHORT).show();
            return false;
        } else if (familyName.length() > 2 || givenName.length() > 2) {
            Toast.makeText(getActivity(), R.string.name_no_more_2_size, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            // Only Chinese characters are accepted
            Pattern pattern = Pattern.compile("[^\\u4e00-\\u9fa5]");
            // find() on the negated class is true as soon as one character lies outside
            // U+4E00..U+9FA5. trim only strips the ends, so a space inside a name fails here.
            if (pattern.matcher(familyName).find() || pattern.matcher(givenName).find()) {
                Toast.makeText(getActivity(), R.string.name_must_chinese, Toast.LENGTH_SHORT).show();
                return false;
            }
            this.userCase.setFamilyName(familyName);
            this.userCase.setGivenName(givenName);
            return true;
        }
    }

    /**
     * Does nothing when no host is attached, since onDetach sets listener to null.
     */
    public void notifyNameAnalysis(UserCaseBean userCase) {
        if (this.listener != null) {
            this.listener.goNameAnalysis(userCase);
        }
    }

    public void setTopLeftVisible(boolean isVisible) {
        if (this.topLeftView != null) {
            this.topLeftView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_input_analysis;
    }

    @Override
    protected void initView() {
        this.topLeftView = (TextView) findView(R.id.tv_top_left);
        findView(R.id.iv_top_left).setVisibility(View.GONE);
        this.titleView = (TextView) findView(R.id.tv_bar_title);
        this.titleView.setText(R.string.name_tab_analysis);
        this.genderGroup = (RadioGroup) findView(R.id.rg_gender);
        this.maleButton = (RadioButton) findView(R.id.radio_btn_male);
        this.femaleButton = (RadioButton) findView(R.id.radio_btn_female);
        this.familyNameInput = (EditText) findView(R.id.et_family_name);
        this.givenNameInput = (EditText) findView(R.id.et_given_name);
        this.birthdayView = (TextView) findView(R.id.tv_birthday);
        this.saveButton = (Button) findView(R.id.btn_save);
        this.topLeftView.setVisibility(View.GONE);
        this.topLeftView.setText("姓名解析");
        this.topLeftView.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.birthdayView.setOnClickListener(this);
        this.genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
        this.datePicker = new LunarDateTimePopup(getActivity(), new LunarDateSetListener(this));
        this.datePicker.updateHourMode(false);
    }

    @Override
    protected void initData() {
        // userCaseBean stays null when the cache entry is empty or the JSON yields no bean, and
        // both cases take the defaults branch.
        UserCaseBean userCaseBean = null;
        if (this.userCase == null) {
            this.userCase = new UserCaseBean();
        }
        String userCaseString = String.valueOf(SharedPreferencesUtils.get(getActivity(), "userCaseCacheJie", ""));
        if (!TextUtils.isEmpty(userCaseString)) {
            userCaseBean = GsonUtils.fromJson(userCaseString, UserCaseBean.class);
        }
        if (userCaseBean == null) {
            this.topLeftView.setVisibility(View.GONE);
            this.userCase.setFamilyName("");
            this.userCase.setGivenName("");
            this.userCase.setSize(UserCaseBean.Size.Double);
            this.userCase.setGender(UserCaseBean.Gender.Male);
            Calendar calendar = Calendar.getInstance();
            // Starting from epoch zero clears the millisecond field, which the following set call
            // does not touch, so the stored time falls exactly on the hour.
            calendar.setTimeInMillis(0);
            // The default birthday is the current hour with minutes and seconds zeroed, so
            // 14:37:52 becomes 14:00:00.
            calendar.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 0, 0);
            // The birthday view's text is not set on this path, and while it is empty, saving
            // stops at the empty-birthday check.
            this.userCase.setBirthday(calendar.getTimeInMillis(), UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);
        } else {
            // Fields are copied one by one into the existing userCase instead of replacing it, so
            // any holder of that reference sees the restored values.
            this.userCase.setRecordId(userCaseBean.getRecordId());
            this.userCase.setArchiveId(userCaseBean.getArchiveId());
            this.userCase.setFamilyName(userCaseBean.getName().getFamilyName());
            this.userCase.setGivenName(userCaseBean.getName().getGivenName());
            this.userCase.setSize(userCaseBean.getSize());
            this.userCase.setGender(userCaseBean.getGender());
            this.userCase.setBirthday(userCaseBean.getBirthday());
            this.topLeftView.setVisibility(View.GONE);
            this.birthdayView.setText(this.userCase.getBirthday().getDateString(getActivity()));
        }
        // Both branches fill the inputs from userCase in the same way. The radio button follows
        // the gender, and anything other than Female selects male.
        this.familyNameInput.setText(this.userCase.getName().getFamilyName().trim());
        this.givenNameInput.setText(this.userCase.getName().getGivenName().trim());
        (this.userCase.getGender() == UserCaseBean.Gender.Female ? this.femaleButton : this.maleButton).setChecked(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            this.listener = (OnFragmentInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        int i = v.getId();
        if (i == R.id.btn_save) {
            // checkInput runs first so the trimmed names are in userCase before
            // checkFamilyNameAndGivenName inspects the bean. && skips the bean check when the
            // input check has already failed.
            if (checkInput() && this.userCase.checkFamilyNameAndGivenName()) {
                if ("".equals(this.birthdayView.getText().toString())) {
                    Toast.makeText(getActivity(), R.string.name_tips_input_birthday_hint, Toast.LENGTH_SHORT).show();
                    return;
                }
                notifyNameAnalysis(this.userCase);
            } else {
                return;
            }
        } else if (i != R.id.tv_top_left) {
            if (i == R.id.tv_birthday) {
                this.datePicker.showAt(getActivity().getWindow().getDecorView(), 81, 0, 0);
                return;
            }
            return;
        } else if (this.listener != null) {
            this.listener.onCollection();
            return;
        } else {
            return;
        }
        // Reached only after a save that passed every check and went to notifyNameAnalysis,
        // because all other branches return earlier.
        UmengUtils.trackEventWithValue(getActivity(), "V100_jieming_input", "保存姓名");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.param1 = getArguments().getString("param1");
            this.param2 = getArguments().getString("param2");
        }
        UmengUtils.trackEventWithValue(getActivity(), "V100_jieming_input", "姓名分析输入页面");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
