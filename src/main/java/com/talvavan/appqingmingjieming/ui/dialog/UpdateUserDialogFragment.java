/*
 * Dialog fragment that edits a record's gender, family name and birthday in two steps. onCreate
 * reads the UserCaseBean argument, starts a query for the user's paid orders and loads the
 * matching archive, dismissing the dialog if none is found. Save validates the input and switches
 * the same layout into a read-only confirmation view, also picking the order whose record id
 * matches. Cancel switches back, and confirm submits the record through NameRecordRepository, with
 * UpdateUserResultCallBack applying the reply. The package-visible fields are shared with the
 * helper listener and callback classes.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.pay.NameRecordRepository;
import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.lib.base.BaseDialogFragment;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;
import com.talvavan.pay.net.PayApi;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.luojilab.component.componentlib.router.Router;

import analytics.ClickTracker;
import oms.mmc.util.DeviceIdProvider;
import oms.mmc.widget.LunarDateTimePopup;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 更新用户信息dialog
 */

public class UpdateUserDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private RadioGroup genderGroup;
    RadioButton maleButton;
    RadioButton femaleButton;
    TextView birthdayText;
    private EditText familyNameEdit;
    private Button saveButton;
    /**
     * Working copy edited by the dialog; onCreate points it at the same object as argumentCase.
     */
    UserCaseBean userCase;
    private UserCaseBean argumentCase;
    private TextView titleText;
    private ConstraintLayout sureLayout;
    private Button cancelButton;
    private Button sureButton;
    private TextView sureGenderText;
    private TextView sureFamilyNameText;
    private TextView sureBirthdayText;
    private TextView updateTipText2;
    private TextView sureGenderTitleText;
    private TextView sureFamilyNameTipText;
    private TextView sureBirthdayTipText;
    private TextView updateTipText;
    private TextView familyNameTitleText;
    private TextView birthdayTitleText;
    public OnUserUpdateListener updateListener;
    /**
     * Per-instance request tag built from this fragment's toString and passed to the order query.
     */
    private String tag = UpdateUserDialogFragment.this.toString();
    /**
     * Paid orders that the save step searches for an order id; this class never assigns it, so
     * while it is null the lookup is skipped.
     */
    List<PayOrderModel> payOrders;
    /**
     * Passed to queryPayOrders as its mode argument.
     */
    int payType = 1;
    int mode = 1;
    /**
     * Stays empty unless a save step finds a paid order for this record; it is sent with the
     * submission.
     */
    private String orderId = "";
    ArchiveManager archiveControl;
    /**
     * Archive entry for userCase's archive id, loaded in onCreate and updated by
     * UpdateUserResultCallBack on success.
     */
    BaseArchiveBean archive;

    public void setUpdateListener(OnUserUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Besides creating the fragment, this shows it at once under the tag
     * "UpdateUserDialogFragment", with the bean carried as a serializable argument under
     * "usercasebean". When the activity is null it returns null and shows nothing.
     */
    public static UpdateUserDialogFragment newInstance(FragmentActivity context, UserCaseBean userCaseBean) {
        if (null == context) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("usercasebean", userCaseBean);
        UpdateUserDialogFragment dialog = (UpdateUserDialogFragment) Fragment.instantiate(context, UpdateUserDialogFragment.class.getName(), bundle);
        dialog.show(context.getSupportFragmentManager(), "UpdateUserDialogFragment");
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.name_update_user_dialog;
    }

    @Override
    protected void initViews() {
        titleText = findView(R.id.update_title_tv);
        genderGroup = findView(R.id.rg_gender);
        maleButton = findView(R.id.radio_btn_male);
        // Male is the default choice until the user picks otherwise.
        maleButton.setChecked(true);
        femaleButton = findView(R.id.radio_btn_female);
        familyNameEdit = findView(R.id.et_family_name);
        birthdayText = findView(R.id.tv_birthday);
        saveButton = findView(R.id.btn_save);
        familyNameTitleText = findView(R.id.et_family_name_title);
        birthdayTitleText = findView(R.id.tv_birthday_title);

        sureLayout = findView(R.id.update_sure_layout);
        sureGenderTitleText = findView(R.id.sure_gender_title_tv);
        sureGenderText = findView(R.id.sure_gender_tv);
        sureFamilyNameTipText = findView(R.id.sure_familyname_tip_tv);
        sureFamilyNameText = findView(R.id.sure_familyname_tv);
        sureBirthdayTipText = findView(R.id.sure_birthday_tip_tv);
        sureBirthdayText = findView(R.id.sure_birthday_tv);
        updateTipText = findView(R.id.update_tip_tv);
        updateTipText2 = findView(R.id.update_tip_tv2);

        saveButton.setOnClickListener(this);
        cancelButton = findView(R.id.btn_save_cancel);
        cancelButton.setOnClickListener(this);
        sureButton = findView(R.id.btn_save_sure);
        sureButton.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        // Needs userCase to be set already, which onCreate does.
        familyNameEdit.setText(userCase.getName().getFamilyName());
        findView(R.id.update_close_btn).setOnClickListener(this);

        genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));

        // One date popup is built per view setup and reused both by the birthday field and by the
        // save step's missing-birthday prompt.
        datePicker = new LunarDateTimePopup(getActivity(), new BirthdayDateSetListener(this));
    }

    @Override
    protected boolean needsFullWidth() {
        return false;
    }

    @Override
    protected void initData() {

    }

    /**
     * Created in initViews; the onClick branches assume it exists.
     */
    protected LunarDateTimePopup datePicker;

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Save step: three checks run in order, and any failure returns while staying in the edit
        // view. validateFamilyName also stores the trimmed name in userCase before checkFamilyName
        // runs.
        if (saveButton == v) {
            if (!validateFamilyName()) {
                return;
            }
            if (!userCase.checkFamilyName()) {
                return;
            }

            String s = birthdayText.getText().toString();
            // An empty birthday label stops the save and opens the date picker instead.
            if ("".equals(s)) {
                Toast.makeText(getActivity(), R.string.name_tips_input_birthday_hint, Toast.LENGTH_SHORT).show();
                datePicker.showAt(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                return;
            }
            userCase.setFamilyName(familyNameEdit.getText().toString().trim());
            // Switches to the confirmation view by hiding the edit controls and showing the
            // read-only summary in the same layout; the cancel branch reverses each of these
            // changes.
            genderGroup.setVisibility(View.GONE);
            saveButton.setVisibility(View.GONE);

            sureLayout.setVisibility(View.VISIBLE);
            titleText.setText("确认信息");
            sureGenderTitleText.setVisibility(View.VISIBLE);
            sureGenderText.setVisibility(View.VISIBLE);
            sureBirthdayTipText.setVisibility(View.VISIBLE);
            sureFamilyNameTipText.setVisibility(View.VISIBLE);
            birthdayTitleText.setVisibility(View.GONE);
            birthdayText.setVisibility(View.GONE);
            familyNameEdit.setVisibility(View.GONE);

            // Gender is taken from the radio buttons, while family name and birthday are read back
            // from userCase.
            if (maleButton.isChecked()) {
                sureGenderText.setText("男");
            } else {
                sureGenderText.setText("女");
            }

            sureFamilyNameText.setVisibility(View.VISIBLE);
            sureFamilyNameText.setText(userCase.getName().getFamilyName());
            sureBirthdayText.setVisibility(View.VISIBLE);
            sureBirthdayText.setText(userCase.getBirthday().getDisplayFormat());
            updateTipText2.setVisibility(View.VISIBLE);

            updateTipText.setVisibility(View.GONE);
            familyNameTitleText.setVisibility(View.GONE);

            // Scans every paid order and keeps the id of the last one whose record id equals this
            // record's. For example, if orders A and B both match, B's id wins. With no match,
            // orderId keeps its previous value.
            if (null != payOrders) {
                for (PayOrderModel order : payOrders) {
                    if (order.getRecordId().equals(userCase.getRecordId())) {
                        orderId = order.getOrderId();
                        this.userCase.setOrderId(orderId);
                    }
                }
            }
        } else if (cancelButton == v) {
            // Returns to the edit view; userCase keeps the family name that was set during save.
            genderGroup.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
            sureLayout.setVisibility(View.GONE);
            titleText.setText("资料修改");
            sureGenderTitleText.setVisibility(View.GONE);
            sureFamilyNameTipText.setVisibility(View.GONE);
            sureBirthdayTipText.setVisibility(View.GONE);
            sureGenderText.setVisibility(View.GONE);
            sureFamilyNameText.setVisibility(View.GONE);
            sureBirthdayText.setVisibility(View.GONE);
            updateTipText2.setVisibility(View.GONE);
            updateTipText.setVisibility(View.VISIBLE);
            birthdayText.setVisibility(View.VISIBLE);
            familyNameTitleText.setVisibility(View.VISIBLE);
            birthdayTitleText.setVisibility(View.VISIBLE);
            familyNameEdit.setVisibility(View.VISIBLE);
        } else if (sureButton == v) {
            // Gender is written to userCase only on confirm, not on save.
            if (maleButton.isChecked()) {
                this.userCase.setGender(UserCaseBean.Gender.Male);
            } else {
                this.userCase.setGender(UserCaseBean.Gender.Female);
            }
            RecordModel recordModel = NameRecordRepository.getInstance().toRecordModel(this.userCase);
            // Submits with orderId, which is empty if no paid order ever matched.
            // UpdateUserResultCallBack handles the reply, saving the archive and dismissing on
            // success.
            NameRecordRepository.getInstance().submitRecord(getActivity(), "UpdateUserDialogFragment", this.userCase.getRecordId(), orderId, recordModel, new UpdateUserResultCallBack(this));
        } else if (v.getId() == R.id.update_close_btn) {
            dismiss();
        } else if (v.getId() == R.id.tv_birthday) {
            // Opens the date picker and hides any open soft keyboard.
            datePicker.showAt(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Rejects, with a toast for each case, an empty name, a name longer than two characters, or a
     * name containing any character outside U+4E00–U+9FA5, checked in that order. Only a passing
     * name is stored in userCase. Example: "  李 " trims to "李" and passes, while "Li" passes the
     * length check but fails the character check.
     */
    private boolean validateFamilyName() {
        String familyName = familyNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(familyName)) {
            Toast.makeText(getActivity(), R.string.name_tips_imput_family_name, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (familyName.length() > 2) {
            Toast.makeText(getActivity(), R.string.name_no_more_2_size, Toast.LENGTH_SHORT).show();
            return false;
        }

        // find() succeeds at the first character outside the range, so a single such character is
        // enough to reject the name.
        Pattern p = Pattern.compile("[^\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(familyName);
        boolean b = m.find();
        if (b) {
            Toast.makeText(getActivity(), R.string.name_must_chinese, Toast.LENGTH_SHORT).show();
            return false;
        }

        userCase.setFamilyName(familyName);

        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        archiveControl = ArchiveManager.getInstance();
        // getArguments() is dereferenced directly, so the fragment must be created with the bundle
        // that newInstance builds.
        argumentCase = (UserCaseBean) this.getArguments().getSerializable("usercasebean");
        userCase = argumentCase;

        // Both calls run before the views exist, and loadArchive may dismiss the dialog right
        // away.
        queryPaidOrders();
        loadArchive();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts: the dialog window is stretched to match the parent
        // in both directions and its background drawable is removed.
        Window window = this.getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(null);
        }
    }

    public interface OnUserUpdateListener {
        void onUpdateUserCaseBeanAndView(BaseArchiveBean userCase, UserCaseBean userCaseBean);
    }

    /**
     * Asks the router for the login service. It returns null when either the router or the service
     * is missing, and that null is passed on to the order query.
     */
    private String getUserId() {
        Router router = Router.getInstance();
        if (null != router) {
            LoginService service = (LoginService) router.getService(LoginService.class.getSimpleName());
            if (null != service) {
                return service.getUserId();
            }
        }
        return null;
    }

    private void loadArchive() {
        // If the converted archive is null, an error toast is shown and the dialog closes.
        archive = archiveControl.convertToArchive(archiveControl.findContact(userCase.getArchiveId()));
        if (null == archive) {
            Toast.makeText(getActivity(), "档案数据有误，请重新进入", Toast.LENGTH_LONG).show();
            dismiss();
        }
    }

    private void queryPaidOrders() {
        // payType (1) is passed as the query mode, and the results go to UserInfoCallback.
        queryPayOrders(getActivity(), tag, payType, new UserInfoCallback(this));
    }

    /**
     * Loads orders marked "paid", passing the device id, the user id and the "qiming" argument;
     * the null and 200 arguments are forwarded to PayApi unchanged.
     */
    public void queryPayOrders(Context context, String tag, final int mode, OnDataCallBack<ResultModel<PayOrderModel>> callBack) {
        String[] marks = {"paid"};
        PayApi.loadOrders(context, tag, DeviceIdProvider.getDeviceId(context), getUserId(), "qiming", marks, null, mode, 200, callBack);
    }
}
