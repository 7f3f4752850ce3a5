/*
 * Abstract base for pages that show the default contact and, while the example contact is the only
 * one, a form to add a real one. onViewCreated builds the form and the user info card. The
 * birthday field opens a lunar date popup whose DateSetListener fills the birth fields, and the
 * save button sends a create request whose reply CreateContactListener handles. It also shows the
 * order entry according to stored orders, shows one child of pageContainer at a time, and shares
 * an image of the card through an Rx chain.
 */
package oms.mmc.app.eightcharacters.scroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.data.dao.TalvavanDatabase;
import com.velviria.talvavan.plugin.talvavan_database.data.dao.TalvavanOrderDatabase;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.contact.ContactManager;
import oms.mmc.app.eightcharacters.dialog.WaitingDialog;
import oms.mmc.app.eightcharacters.tools.BaZiTextUtils;
import oms.mmc.app.eightcharacters.tools.CalendarConverter;
import oms.mmc.app.eightcharacters.tools.DensityUtil;
import oms.mmc.app.eightcharacters.tools.PayContentParser;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.view.TextLetterEditText;
import oms.mmc.widget.LunarDateTimePopup;

public abstract class PersonInfoFragment extends BaZiFragment implements View.OnTouchListener {

    public FrameLayout pageContainer;

    private LunarDateTimePopup timePicker;
    private TextLetterEditText nameInput;

    /**
     * When true, the order entry stays hidden whatever orders are stored.
     */
    protected boolean ignoreOrders;

    public int pageIndex = 0;

    EditText birthdayInput;
    private RadioGroup sexGroup;

    /**
     * Set by DateSetListener and used only as an analytics label; the year check reads
     * birthCalendar instead.
     */
    int birthYear;
    Calendar birthCalendar = Calendar.getInstance();
    boolean isLeapMonth = true;
    /**
     * Calendar kind reported by the picker, passed unchanged into the request JSON.
     */
    int calendarType = 0;

    private LinearLayout lookOrderLayout;
    TextView birthdayText;
    public LinearLayout userInfoLayout;
    View appLayout;

    /**
     * Empty hooks that subclasses may override.
     */
    public void onScrollPosition(int first, int second) {

    }

    public void onPageChanged(int page) {
    }

    public void onPageReady(int page) {
    }

    /**
     * Pages are 1-based: page 1 shows the container's first child, and an index with no child
     * leaves every page hidden.
     */
    public void showPage(int page) {
        if (pageContainer == null) {
            return;
        }

        hideAllPages();

        View v = pageContainer.getChildAt(page - 1);
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    public void hideAllPages() {

        if (pageContainer == null) return;

        int num = pageContainer.getChildCount();

        for (int i = 0; i < num; i++) {
            View v = pageContainer.getChildAt(i);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    private View.OnClickListener avatarClickListener = new UpdatePersonClickListener(this);
    private View.OnClickListener lookOrderClickListener = new ShowDialogClickListener(this);
    private View.OnClickListener addPersonClickListener = new AddPersonClickListener(this);


    protected void refreshLookOrderVisibility() {

        // The entry shows only for a real contact with at least one stored order; the example
        // check comes first, so example contacts never reach the order database.
        ContactWrapper contact = UserTools.getDefaultContact(getContext(), false);
        boolean isShow = true;

        if (contact.getIsExample()) { //例子
            isShow = false;
        } else if (ignoreOrders) {
            isShow = false;
        } else {
            String contactId = contact.getContactId();
            List<OrderWrapper> orders = TalvavanOrderDatabase.getInstance(BaseApplication.getAppInstance()).findByContactId(contactId);
            if (orders == null || orders.isEmpty()) { //没有订单
                isShow = false;
            }
        }

        if (isShow) {
            lookOrderLayout.setVisibility(View.VISIBLE);
        } else {
            lookOrderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化添加用户信息视图
     */

    protected void initAddPersonView(View v) {

        // The form is wired only while the example contact is the sole contact; otherwise its
        // views are hidden and nameInput, birthdayInput and timePicker stay unset.
        if (!UserTools.isExampleUser(appContext) || UserTools.getContactCount(appContext) > 1) {
            hideAddPersonViews();
            return;
        }

        nameInput = v.findViewById(R.id.baZiAddPersonName);
        birthdayInput = v.findViewById(R.id.baZiAddPersonBirthday);
        sexGroup = v.findViewById(R.id.baZiAddPersonSexGroup);

        Button addButton = v.findViewById(R.id.baZiAddPersonSave);

        RadioButton manButton = ((RadioButton) sexGroup.getChildAt(0));
        // The first radio child is checked by default; addPerson sends 0 only when the woman
        // button is checked and 1 otherwise.
        manButton.setChecked(true);
        timePicker = new LunarDateTimePopup(getActivity(), new DateSetListener(this));

        addButton.setOnClickListener(addPersonClickListener);
        // Touching the field opens the date popup through onTouch instead of the keyboard.
        birthdayInput.setOnTouchListener(this);
    }


    /**
     * 初始化用户信息View
     */
    protected void initUserInfoView(View v) {

        appLayout = v.findViewById(R.id.appLayout);

        userInfoLayout = v.findViewById(R.id.baZiLayoutUserInfo);

        lookOrderLayout = v.findViewById(R.id.bazi_look_order_lt);
        // lookOrderLayout must be set before refreshLookOrderVisibility, which writes its
        // visibility.
        lookOrderLayout.setOnClickListener(lookOrderClickListener);

        refreshLookOrderVisibility();

        Context context = getContext();

        // Reads the same default contact that CreateContactListener sets, so calling this after an
        // add shows the new person.
        ContactWrapper contact = UserTools.getDefaultContact(context, false);

        //姓名
        String userName = contact.getName();
        //性别
        int userSex = contact.getGender();
        //生日
        long userBirthday = CalendarConverter.toDate(contact.getBirthday()).getTime();


        //姓名
        TextView nameView = v.findViewById(R.id.baZiUserInfoName);
        nameView.setText(String.format(getString(R.string.bazi_person_user_info_name), userName));


        TextView sex = v.findViewById(R.id.baZiUserInfoSex);

        // Gender 1 picks the male text and head image; any other value gets the female ones.
        String sString = userSex == 1 ? getString(R.string.eightcharacters_male) : getString(R.string.eightcharacters_female);
        sex.setText(String.format(getString(R.string.bazi_person_user_info_sex), sString));

        ImageView headerView = v.findViewById(R.id.baZiUserInfoHeader);
        headerView.setImageResource(userSex == 1 ? R.drawable.bazi_person_user_head_man : R.drawable.bazi_person_user_head);

        headerView.setOnClickListener(avatarClickListener);
        birthdayText = v.findViewById(R.id.baZiUserInfoBirthday);

        birthdayText.setText(String.format(getResources().getString(R.string.bazi_person_user_info_birthday), BaZiTextUtils.formatBirthday(appContext, userBirthday, contact)));

        ImageView userExample = v.findViewById(R.id.baZiUserExample);


        // The example badge shows while the current user is the example contact.
        userExample.setVisibility(UserTools.isExampleUser(getActivity()) ? View.VISIBLE : View.GONE);
    }

    protected abstract View getAddPersonView();

    protected void hideAddPersonViews() {
        // Returns early when there is no add-person view or at most one contact, so the form stays
        // visible until a second contact exists.
        if (getAddPersonView() == null || UserTools.getContactCount(getContext()) <= 1) {
            return;
        }
        getAddPersonView().findViewById(R.id.baZiAddPersonLayout).setVisibility(View.GONE);
        getAddPersonView().findViewById(R.id.baZiAddPersonLine).setVisibility(View.GONE);
    }

    protected void addPerson() {

        WaitingDialog progressDialog = new WaitingDialog(getActivity());

        if (!DensityUtil.isNetworkAvailable()) {
            Toast.makeText(getContext(), R.string.bazi_net_no_open, Toast.LENGTH_SHORT).show();
            return;
        }

        String name = nameInput.getText().toString().trim();
        String birthday = birthdayInput.getText().toString().trim();
        // Both fields must be non-blank after trimming, and the birth year may not be later than
        // the current one; a birth year of next year is rejected.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(birthday)) {
            Toast.makeText(getContext(), R.string.eightcharacters_tishi_input_message, Toast.LENGTH_SHORT).show();
            return;
        } else if (birthCalendar.get(Calendar.YEAR) > Calendar.getInstance().get(Calendar.YEAR)) {
            Toast.makeText(getContext(), R.string.bazi_birth_more, Toast.LENGTH_SHORT).show();
            return;
        }

        TalvavanDatabase contactDao = TalvavanDatabase.getInstance(getContext());

        // 0 for the woman button and 1 for anything else, matching CreateContactListener's sex
        // rule.
        int sex = sexGroup.getCheckedRadioButtonId() == R.id.baZiAddPersonSexWoMan ? 0 : 1;

        progressDialog.show();
        progressDialog.setMessage(R.string.bazi_create_being);
        // Built from the form state that DateSetListener filled on the last pick.
        String json = PayContentParser.createContactJson(name, sex, birthCalendar, calendarType, isLeapMonth);

        ContactManager manager = ContactManager.getInstance();
        // The listener dismisses the dialog in each of its callbacks.
        manager.createContactWithToken(json, new CreateContactListener(this, contactDao, sex, progressDialog));


    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isNetOpen = DensityUtil.isNetworkAvailable();

        if (!isNetOpen) {
            Toast.makeText(BaseApplication.getAppInstance(), R.string.bazi_net_no_open, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Clearing focus and hiding the keyboard keep the text keyboard from covering the popup.
        nameInput.clearFocus();

        birthdayInput.setInputType(InputType.TYPE_NULL);
        ((InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(birthdayInput.getWindowToken(), 0);
        timePicker.updateHourMode(false);
        timePicker.showAt(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Returning true consumes the touch so the field never takes it as text input.
        return true;
    }

    @Override
    public void onUpdataUser() {
        super.onUpdataUser();
        // Re-checks the order entry whenever UserTools reports a user change.
        refreshLookOrderVisibility();
    }

    protected void saveAvatar(Bitmap bitmap, boolean isPhoneRotate, int cameraId, String[] avatars, int index) {
        // The birthday line is hidden while the card is drawn and is shown again by
        // ShowBirthdayConsumer on the main thread after the share call.
        birthdayText.setVisibility(View.GONE);
        Observable
                .create(new SaveBitmapSubscribe(this, bitmap, isPhoneRotate))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShowBirthdayConsumer(this));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The form is built before the card; both read the default contact through UserTools.
        initAddPersonView(view);
        initUserInfoView(view);
    }
}
