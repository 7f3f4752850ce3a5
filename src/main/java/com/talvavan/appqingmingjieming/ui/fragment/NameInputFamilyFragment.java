/*
 * Collects a family name, a gender and a birthday into a UserCaseBean and hands it to the host
 * activity, which must implement OnFragmentInteractionListener. initData fills the shared case
 * either from the JSON cached under "userCaseCache" or from defaults (male, double size, today at
 * the current hour). It then copies the case into the edit box and the gender buttons. Pressing
 * save runs validateFamilyName and then requires a birthday before calling goToNamePay. An empty
 * name instead opens NameFixDialogFragment, whose callbacks come back through onGetFramilyName and
 * onOpenDatePick. One date popup, created in initView, serves the birthday field, the save check
 * and the dialog.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.activity.NameInputFamilyActivity;
import com.talvavan.appqingmingjieming.ui.dialog.NameFixDialogFragment;
import com.talvavan.appqingmingjieming.utils.SharedPrefUtils;
import com.talvavan.lib.base.BaseFragment;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;

import oms.mmc.tools.UmengUtils;
import oms.mmc.widget.LunarDateTimePopup;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameInputFamilyFragment extends BaseFragment implements View.OnClickListener, NameFixDialogFragment.CallBackListener {

    private TextView topLeftText;
    private ImageView topLeftIcon;
    private TextView barTitle;

    private RadioGroup genderGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private EditText familyNameEdit;
    TextView birthdayText;
    private Button saveButton;
    private TextView birthdayTitle;


    protected LunarDateTimePopup datePicker;
    boolean isEnabled = true;
    private String mParam1;
    private String mParam2;
    /**
     * Host activity, cast in onAttach and cleared in onDetach, so goToNamePay does nothing while
     * the fragment is detached.
     */
    OnFragmentInteractionListener listener;
    /**
     * Working case written by validateFamilyName, initData and the save path; initData creates it
     * only when it is still null, so a repeated initData reuses the same object.
     */
    UserCaseBean userCase;
    /**
     * Last name-fix dialog shown; kept so an empty name does not stack a second dialog while one
     * is on screen, and dismissed once save succeeds.
     */
    NameFixDialogFragment fixDialog;

    public NameInputFamilyFragment() {

    }


    public static NameInputFamilyFragment newInstance() {
        NameInputFamilyFragment fragment = new NameInputFamilyFragment();
        return fragment;
    }

    /**
     * Returns true only for a trimmed name of one or two characters, all in U+4E00 to U+9FA5, and
     * then stores it in userCase; each failure shows a toast or the dialog and returns false. For
     * example, "欧阳" passes, "Li" passes the length check but fails the pattern, and any
     * three-character name fails the length check.
     */
    private boolean validateFamilyName() {
        String s = familyNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            // With no dialog on screen a new one is shown and given this fragment as its callback;
            // if one is already showing only a toast appears, so repeated taps do not open more
            // dialogs.
            if (fixDialog == null || fixDialog.getDialog() == null || !fixDialog.getDialog().isShowing())
                fixDialog = NameFixDialogFragment.show(getActivity());
            else {
                Toast.makeText(getActivity(), R.string.name_tips_imput_family_name, Toast.LENGTH_SHORT).show();
                return false;
            }
            if (fixDialog != null) fixDialog.setCallBackListener(this);
            return false;
        }
        if (s.length() > 2) {
            Toast.makeText(getActivity(), R.string.name_no_more_2_size, Toast.LENGTH_SHORT).show();

            return false;
        }
        // The negated class matches any character outside the common CJK ideograph block, so a
        // single letter, digit or inner space anywhere makes find() succeed and rejects the name.
        Pattern p = Pattern.compile("[^\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(s);
        if (m.find()) {
            Toast.makeText(getActivity(), R.string.name_must_chinese, Toast.LENGTH_SHORT).show();
            return false;
        }
        userCase.setFamilyName(s);
        return true;
    }

    /**
     * Forwards the case to the host; skipped silently when listener is null after onDetach.
     */
    public void goToNamePay(UserCaseBean userCase) {
        if (listener != null) {
            listener.goNamePay(userCase);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.name_fragment_input_pay;
    }

    @Override
    protected void initView() {
        topLeftText = (TextView) findView(R.id.tv_top_left);
        topLeftIcon = (ImageView) findView(R.id.iv_top_left);
        barTitle = (TextView) findView(R.id.tv_bar_title);
        barTitle.setText(R.string.name_tab_good);
        genderGroup = (RadioGroup) findView(R.id.rg_gender);
        maleButton = (RadioButton) findView(R.id.radio_btn_male);
        maleButton.setOnCheckedChangeListener(new FamilyMaleSwitchListener(this));
        // Male is pre-checked here, before initData applies the case's actual gender.
        maleButton.setChecked(true);
        femaleButton = (RadioButton) findView(R.id.radio_btn_female);
        femaleButton.setOnCheckedChangeListener(new FamilyFemaleSwitchListener(this));
        familyNameEdit = (EditText) findView(R.id.et_family_name);
        birthdayText = (TextView) findView(R.id.tv_birthday);
        saveButton = (Button) findView(R.id.btn_save);
        birthdayTitle = (TextView) findView(R.id.tv_birthday_title);

        topLeftText.setVisibility(View.VISIBLE);
        topLeftIcon.setVisibility(View.GONE);
        topLeftText.setText("起好名");
        topLeftText.setTextColor(getResources().getColor(R.color.name_qm_top_left_tv_color));

        topLeftIcon.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        genderGroup.setOnCheckedChangeListener(new GenderRadioListener(this));
        // One popup is reused by every place that asks for a birthday; updateHourMode(false) is
        // applied once here, before any showAt call.
        datePicker = new LunarDateTimePopup(getActivity(), new BirthdaySetListener2(this));
        datePicker.updateHourMode(false);
        if (SharedPrefUtils.getBooleanPreference(getActivity(), NameInputFamilyFragment.class.getName())) {
        }
    }

    @Override
    protected void initData() {
        if (userCase == null) {
            userCase = new UserCaseBean();
        }
        // NameListArchivesFragment writes this same key after the default archive is edited; an
        // empty string means no cached case and leads to the default branch below.
        String jsonString = String.valueOf(SharedPreferencesUtils.get(getActivity(), "userCaseCache", ""));
        UserCaseBean userCaseBean = null;
        if (!TextUtils.isEmpty(jsonString)) {
            userCaseBean = GsonUtils.fromJson(jsonString, UserCaseBean.class);
        }
        topLeftText.setText(R.string.name_title_archives_search);
        topLeftText.setOnClickListener(new ArchivesClickListener(this));
        // The default branch leaves birthdayText blank, so the first save opens the date picker
        // instead of going on.
        if (userCaseBean == null) {
            userCase.setFamilyName("");
            userCase.setGivenName("");
            userCase.setSize(UserCaseBean.Size.Double);
            userCase.setGender(UserCaseBean.Gender.Male);
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(0L);
            // Resetting the calendar to zero first clears the milliseconds; the fields are then
            // set to today at the current hour with zero minutes and seconds, so at 14:37:52.123
            // the stored birthday becomes today at 14:00:00.000.
            instance.set(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Calendar.getInstance().get(Calendar.HOUR_OF_DAY), 0, 0);
            userCase.setBirthday(instance.getTimeInMillis(), UserCaseBean.Birthday.DateType.Solar, UserCaseBean.Birthday.AccurateTime.Known);
        } else {
            // The top-left text switches to the fixed label and PayClickListener2 only inside
            // NameInputFamilyActivity.
            if (getActivity() instanceof NameInputFamilyActivity) {
                topLeftText.setText("返回");
                topLeftText.setOnClickListener(new PayClickListener2(this));
            }
            // Fields are copied one by one into the existing userCase instead of replacing it, so
            // the object keeps its identity.
            userCase.setRecordId(userCaseBean.getRecordId());
            userCase.setArchiveId(userCaseBean.getArchiveId());
            userCase.setYuChanQi(userCaseBean.isYuChanQi());
            userCase.setFamilyName(userCaseBean.getName().getFamilyName());
            userCase.setGivenName(userCaseBean.getName().getGivenName());
            userCase.setSize(userCaseBean.getSize());
            userCase.setGender(userCaseBean.getGender());
            userCase.setBirthday(userCaseBean.getBirthday());
            birthdayText.setText(userCase.getBirthday().getDateString(getActivity()));
        }
        familyNameEdit.setText(userCase.getName().getFamilyName().trim());
        // Any gender other than Female ends with the male button checked; a value that is neither
        // Male nor Female is rewritten to Male so the case matches the buttons.
        if (userCase.getGender() == UserCaseBean.Gender.Female) {
            femaleButton.setChecked(true);
            maleButton.setChecked(false);
        } else {
            if (userCase.getGender() == UserCaseBean.Gender.Male) {
                maleButton.setChecked(true);
            } else {
                maleButton.setChecked(true);
                userCase.setGender(UserCaseBean.Gender.Male);
            }
            femaleButton.setChecked(false);
        }

    }

    public void hideTopLeftText() {
        if (topLeftText != null) topLeftText.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        switch (v.getId()) {
            case R.id.tv_top_left:
                break;
            case R.id.btn_save:
                // Short-circuits: checkFamilyName on the bean runs only after the local checks
                // pass and the name has been stored.
                if (validateFamilyName() && userCase.checkFamilyName()) {
                    // An empty birthday label counts as no birthday chosen; the picker opens and
                    // saving stops until the user saves again.
                    if ("".equals(birthdayText.getText().toString())) {
                        Toast.makeText(getActivity(), R.string.name_tips_input_birthday_hint, Toast.LENGTH_SHORT).show();
                        datePicker.showAt(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        return;
                    }
                    // Closes any name-fix dialog still open before handing off to the pay flow.
                    if (fixDialog != null) fixDialog.dismiss();
                    userCase.setFamilyName(familyNameEdit.getText().toString().trim());
                    goToNamePay(userCase);
                    topLeftText.setVisibility(View.VISIBLE);
                    UmengUtils.trackEventWithValue(getActivity(), "V100_qihaoming_TAB", "保存");
                }
                break;
            case R.id.tv_birthday:
                datePicker.showAt(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Called back by the name-fix dialog. A non-empty name goes into the edit box, and the whole
     * save path runs again through onClick, including validation and the birthday check.
     */
    @Override
    public void onGetFramilyName(String name) {
        if (!TextUtils.isEmpty(name)) {
            familyNameEdit.setText(name);
            onClick(saveButton);
        } else {
            Toast.makeText(getActivity(), R.string.name_tips_imput_family_name, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOpenDatePick() {
        // Guards against a call that arrives before initView has created the popup.
        if (datePicker != null)
            datePicker.showAt(getActivity().getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Callbacks the host activity must provide; goNamePay receives the validated case from the
     * save path.
     */
    public interface OnFragmentInteractionListener {

        void goNamePay(UserCaseBean userCaseBean);

        void onPayDisplay();
    }

}
