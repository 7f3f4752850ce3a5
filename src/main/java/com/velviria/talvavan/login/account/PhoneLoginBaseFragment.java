/*
 * Shared base for phone screens that send an SMS code, holding the phone, area code, picture
 * captcha and code fields, a country picker popup and a 60-second resend timer. Subclasses supply
 * getCodeType and submit. The first send fetches a captcha id through SendCodeCallback. Once the
 * server sends a picture captcha, getPicVerifyCode shows it, and later sends go straight to
 * requestRegisterCode with the typed answer. hasSendCode starts VerifyCodeTimer, which keeps the
 * send button disabled until it finishes.
 */
package com.velviria.talvavan.login.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.LoginBaseFragment;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.validation.LoginValidator;
import com.velviria.talvavan.login.view.CountryListView;

import analytics.ClickTracker;

public abstract class PhoneLoginBaseFragment extends LoginBaseFragment implements View.OnClickListener,
        LoginUIHelper.IReceiveNet, AdapterView.OnItemClickListener {

    /**
     * Created in onCreate, so it exists before any view setup or click.
     */
    protected LoginUIHelper uiHelper;
    /**
     * Fetched from LoginMsgHandler in onViewCreated and may be null; callers check before use.
     */
    protected ILoginMsgClick msgClick;

    protected InputMethodManager inputManager;
    // 获取手机验证码后启动timer
    protected CountDownTimer timer;

    /**
     * Captcha id set by getPicVerifyCode. While it is empty and needPicVerify is false,
     * sendVerifyCode takes the fetch path.
     */
    protected String picVerifyId;

    /**
     * Trace id that arrives with the captcha image; it is passed back as the second argument of
     * requestRegisterCode.
     */
    protected String picVerifyCode;

    /**
     * One flag shared by subclasses for all their password fields; it starts hidden.
     */
    protected boolean passwordVisible = false;

    protected ScrollView scrollView;

    protected View phoneLayout;
    protected EditText phoneEdit;
    protected Button areaButton;

    protected View picLayout;
    protected EditText picEdit;
    protected ImageView picImage;
    // 是否需要图形验证码
    protected boolean needPicVerify = false;

    protected View codeLayout;
    protected EditText codeEdit;
    protected Button sendCodeButton;

    protected Button confirmButton;

    // 选择区号相关
    protected PopupWindow countryPopup;
    /**
     * Names for the popup list, numeric codes and short labels for the area button are parallel
     * arrays indexed by selectedIndex. They must be the same length, or onItemClick can index past
     * the end of one of them.
     */
    protected String[] countryNames;
    protected int[] countryCodes;
    protected CountryListView countryList;
    protected String[] countryShowNames;
    /**
     * Index 0 is treated as China by isChinaArea, which then sends the phone number without an
     * area prefix.
     */
    protected int selectedIndex;
    protected int countryCode;
    /**
     * Display size in pixels, used only to make the popup half the screen tall.
     */
    protected Point popupSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new LoginUIHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        msgClick = LoginMsgHandler.getInstance().getMsgClient();

        countryNames = getActivity().getResources().getStringArray(R.array.talvavan_login_country_array);
        countryCodes = getActivity().getResources().getIntArray(R.array.talvavan_login_country_num_array);
        countryShowNames = getActivity().getResources().getStringArray(R.array.talvavan_login_country_show_array);
        // Each view creation resets the selection to the first country and its code.
        selectedIndex = 0;
        countryCode = countryCodes[selectedIndex];

        initViews(view);

        // The popup and list survive view recreation on the same fragment instance and are built
        // only once. The listener, items and content are reapplied on every pass.
        if (countryPopup == null) {
            popupSize = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(popupSize);
            countryPopup = new PopupWindow();
            countryPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // For example, on a display 1920 pixels tall the popup is 960 pixels high.
            countryPopup.setHeight((int) (popupSize.y * 0.5f));
            // A transparent background, combined with focusable and outside-touchable, lets a tap
            // outside the popup close it.
            countryPopup.setBackgroundDrawable(new ColorDrawable(0));
            countryPopup.setFocusable(true);
            countryPopup.setOutsideTouchable(true);
        }
        if (countryList == null) {
            countryList = new CountryListView(getActivity());
        }
        countryList.setItemClick(this);
        countryList.setItems(countryNames);
        countryPopup.setContentView(countryList);

        // A fresh timer is made on each view creation: 60000 ms in total with a tick every 1000
        // ms.
        timer = new VerifyCodeTimer(this, 60 * 1000, 1000);
    }

    protected void initViews(View view) {
        scrollView = view.findViewById(R.id.talvavan_login_scroller_view);

        phoneLayout = view.findViewById(R.id.talvavan_login_phone_number_layout);
        phoneEdit = phoneLayout.findViewById(R.id.talvavan_login_phone_number_et);
        areaButton = phoneLayout.findViewById(R.id.talvavan_login_phone_number_area_btn);
        areaButton.setOnClickListener(this);
        areaButton.setText(countryShowNames[selectedIndex]);

        picLayout = view.findViewById(R.id.talvavan_login_pic_layout);
        // The captcha row stays hidden until the server sends a picture.
        picLayout.setVisibility(View.GONE);
        picEdit = picLayout.findViewById(R.id.talvavan_login_picture_number_et);
        picImage = picLayout.findViewById(R.id.talvavan_login_picture_number_iv);
        picImage.setOnClickListener(this);

        codeLayout = view.findViewById(R.id.talvavan_login_virfy_number_layout);
        codeEdit = codeLayout.findViewById(R.id.talvavan_login_virfy_number_et);
        sendCodeButton = codeLayout.findViewById(R.id.talvavan_login_virfy_number_btn);
        // The send button starts usable; only VerifyCodeTimer disables and re-enables it
        // afterwards.
        sendCodeButton.setClickable(true);
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(this);

        confirmButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    /**
     * @param type 如果是快速登陆，只检测手机号，其它都要检测是否已经注册
     */
    protected void sendVerifyCode(int type) {

        // With no captcha id yet and no picture demanded, the first step is to fetch an id.
        // SendCodeCallback then checks registration or sends, depending on type.
        if (TextUtils.isEmpty(picVerifyId) && !needPicVerify) {
            uiHelper.fetchPicCaptcha(getActivity(), getFullPhone(), isChinaArea(), new SendCodeCallback(this, type));
        } else {
            String captcha = picEdit.getText().toString().trim();

            // The code is requested only if the full phone passes the format check for the chosen
            // area and the typed captcha is not empty.
            if (LoginValidator.checkPhoneFormat(getActivity(), isChinaArea(), getFullPhone())
                    && LoginValidator.checkCodeNotEmpty(getActivity(), true, captcha)) {
                uiHelper.requestRegisterCode(getActivity(),
                        picVerifyCode,
                        captcha,
                        picVerifyId,
                        getFullPhone(),
                        isChinaArea(),
                        PhoneLoginBaseFragment.this);
            }
        }
    }

    /**
     * Called back by the helper when a captcha image arrives. From then on, needPicVerify keeps
     * sendVerifyCode on the direct-request path.
     */
    @Override
    public void getPicVerifyCode(Bitmap data, String verifyId, String traceId) {
        picLayout.setVisibility(View.VISIBLE);
        picImage.setImageBitmap(data);
        needPicVerify = true; // 用户刷新图形验证码，需要再次提交图形验证码验证
        picVerifyId = verifyId;
        picVerifyCode = traceId;
        ToastHelper.getInstance().showToast(getActivity(), R.string.talvavan_login_hint_quick_number3);
    }

    protected void hideKeyboards() {
        if (inputManager == null) {
            inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputManager == null) return;
        // The keyboard may belong to any of the three fields, so each window token is cleared.
        inputManager.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(codeEdit.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(picEdit.getWindowToken(), 0);
    }

    @Override
    public void hasSendCode() {
        // Starting the timer locks the send button for 60 seconds.
        timer.start();
        ToastHelper.getInstance().showToast(getActivity(), R.string.talvavan_login_hint_password_7);
    }

    /**
     * 判断是不是中国的区号
     */
    public boolean isChinaArea() {
        return selectedIndex == 0;
    }

    /**
     * 返回增加了区号的手机号码
     */
    public String getFullPhone() {
        // For example, with China selected, "13800000000" is returned unchanged. If countryCode
        // were 852 and the input "12345678", the result would be "0085212345678".
        return isChinaArea() ? getPhoneNumber() : getAreaCode() + getPhoneNumber();
    }

    /**
     * 发送验证码时使用的类型
     */
    public abstract int getCodeType();

    public void sendCode() {
        sendVerifyCode(getCodeType());
    }

    public String getPhoneNumber() {
        return phoneEdit.getText().toString().trim();
    }

    public String getAreaCode() {
        // The numeric code gets a "00" prefix, for example 1 becomes "001".
        return "00" + String.valueOf(countryCode);
    }

    public abstract void submit();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ClickTracker.trackItemClick(parent, view, position);
        selectedIndex = position;
        // The same position indexes the code and label arrays, so all three stay in step.
        countryCode = countryCodes[position];
        areaButton.setText(countryShowNames[position]);

        countryPopup.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling prevents ticks from touching the send button after the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        // Every branch hides the keyboards before acting, so the popup or next screen is not
        // covered.
        if (v == areaButton) {
            hideKeyboards();
            countryPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (v == sendCodeButton) {
            hideKeyboards();
            sendCode();
        } else if (v == confirmButton) {
            hideKeyboards();
            submit();
        } else if (v == picImage) { // 点击时刷新验证码
            hideKeyboards();
            // 需要清理掉图形验证码数据 无论发送成功与否
            picEdit.setText("");
            // 刷新图形验证码需要 fetch 时的 picVerifyId
            if (!TextUtils.isEmpty(picVerifyId)) {
                uiHelper.requestVerifyCode(getActivity(), picVerifyId, PhoneLoginBaseFragment.this);
            }
        }
    }
}
