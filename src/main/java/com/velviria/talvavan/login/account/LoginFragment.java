/*
 * Drives the login screen: it switches between a verification-code login and a password login, and
 * it offers WeChat and QQ sign-in. onViewCreated reads a cached online flag and sets up the title
 * bar and third-party helper, then initViews2 wires the views, hides third-party buttons that are
 * turned off and picks the starting mode. The directLogin field is changed by the tab layout and
 * by handleCountry. refreshInputMode shows the matching fields, and doLogin reads directLogin to
 * pick the credential. Third-party results come back through loginComplete, and a location lookup
 * may force password login.
 */
package com.velviria.talvavan.login.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import analytics.ClickTracker;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.helper.LoginPrefs;
import com.velviria.talvavan.login.helper.LoginUtils;
import com.velviria.talvavan.login.helper.ThirdLoginHelper;
import com.velviria.talvavan.login.http.LoginApi;
import com.velviria.talvavan.login.http.ThirdUserInFo;
import com.velviria.talvavan.login.view.LogintabLayout;

import oms.mmc.tools.OnlineData;
import oms.mmc.tools.UmengUtils;

public class LoginFragment extends PhoneLoginBaseFragment implements ThirdLoginHelper.IThirdLoginListener, LogintabLayout.ILoginWayChange {

    /**
     * True means login by phone plus verification code; false means account plus password.
     * initViews2 sets it to true before the country check can change it.
     */
    protected boolean directLogin = false;

    protected LogintabLayout tabLayout;
    protected View passwordLayout;
    protected EditText passwordEdit;
    protected ImageView passwordToggle;
    protected Button forgotButton;
    protected FrameLayout otherLine;
    protected LinearLayout wxButton;
    protected LinearLayout qqButton;
    protected ThirdLoginHelper thirdLoginHelper;
    protected ImageView appIcon;
    /**
     * Label of the last third-party login started, sent with the success analytics event; it is
     * empty until WeChat or QQ is tapped.
     */
    private String loginWay = "";

    /**
     * Set only when the cached online value "login_hide_button" is exactly "true". It blanks the
     * register button, hides the forgot button and opens on the password tab.
     */
    boolean hideButton = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_login_frag, container, false);
    }

    protected void initViews2(View view) {
        confirmButton.setText(R.string.talvavan_login_login_text);

        appIcon = view.findViewById(R.id.talvavan_login_app_icon_iv);
        tabLayout = (LogintabLayout) view.findViewById(R.id.talvavan_login_tab);
        tabLayout.setWayChange(this);

        passwordLayout = view.findViewById(R.id.talvavan_login_password_layout);

        passwordEdit = (EditText) view.findViewById(R.id.talvavan_login_password_et);
        passwordToggle = (ImageView) view.findViewById(R.id.talvavan_login_password_iv);
        passwordToggle.setOnClickListener(this);

        forgotButton = (Button) view.findViewById(R.id.talvavan_login_forgot_btn);
        forgotButton.setOnClickListener(this);

        otherLine = (FrameLayout) view.findViewById(R.id.talvavan_login_other_line);
        wxButton = (LinearLayout) view.findViewById(R.id.talvavan_login_other_wx_btn);
        wxButton.setOnClickListener(this);
        qqButton = (LinearLayout) view.findViewById(R.id.talvavan_login_other_qq_btn);
        qqButton.setOnClickListener(this);

        // Without a msgClick, both third-party buttons stay visible. Otherwise the divider line
        // goes only when both are disabled; if just one is disabled, only that button is hidden.
        if (msgClick != null) {
            boolean enableWXLogin = msgClick.enableWXLogin(getActivity());
            boolean enableQQLogin = msgClick.enableQQLogin(getActivity());
            if (!enableWXLogin && !enableQQLogin) {
                otherLine.setVisibility(View.GONE);
                wxButton.setVisibility(View.GONE);
                qqButton.setVisibility(View.GONE);
            } else if (!enableWXLogin) {
                wxButton.setVisibility(View.GONE);
            } else if (!enableQQLogin) {
                qqButton.setVisibility(View.GONE);
            }
        }
        // Code login is the starting mode, and the tab layout is told so it shows the matching
        // tab.
        directLogin = true;
        tabLayout.setDirectLogin(directLogin);

        refreshInputMode();

        // A null package manager returns here, so the hideButton handling and the country check
        // below do not run either.
        PackageManager packageManager = getActivity().getPackageManager();
        if (packageManager == null) {
            appIcon.setVisibility(View.GONE);
            return;
        } else {
            try {
                Drawable appIcon = packageManager.getApplicationIcon(getActivity().getPackageName());
                this.appIcon.setImageDrawable(appIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (hideButton) {
            forgotButton.setVisibility(View.GONE);
            tabLayout.selectPasswordTab();
        }

        // Runs last, because handleCountry may switch the tab and input mode that the steps above
        // set.
        checkCountry();

    }

    @Override
    protected void hideKeyboards() {
        super.hideKeyboards();
        // Extends the keyboard hiding to the password field, which this subclass adds.
        inputManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        doLogin();

    }

    @Override
    public int getCodeType() {
        // Type value this screen reports to the base class; PhoneBindFragment reports 4.
        return 1;
    }

    @Override
    public void loginComplete(ThirdUserInFo userInFo) {
        // A null user ends the attempt: only the progress that loginWithWeChat or loginWithQQ
        // showed is closed.
        if (userInFo == null) {
            uiHelper.dismissProgress();
        } else {
            UmengUtils.trackEventWithValue(getActivity(), "plug_login_way", loginWay);
            UmengUtils.trackEvent(getActivity(), "plug_login_success");
            uiHelper.loginWithThirdUser(getActivity(), userInFo);
        }
    }

    @Override
    public void loginDirect(boolean isDirect) {
        // Called by the tab layout and by handleCountry; refreshInputMode also empties the field
        // for the new mode.
        directLogin = isDirect;
        refreshInputMode();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        // The base class handles its shared views first; then the views this screen adds are
        // checked.
        super.onClick(v);
        if (v == passwordToggle) {
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
        } else if (v.getId() == R.id.talvavan_login_forgot_btn) {
            hideKeyboards();

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.talvavan_login_login_tip_title);
            // The keyboards are hidden before the dialog opens, and the chosen item goes to
            // ForgotChoiceListener with this fragment.
            builder.setItems(getResources().getStringArray(R.array.talvavan_forgot_pass_array), new ForgotChoiceListener(this));
            builder.show();
        } else if (v == wxButton) {
            loginWithWeChat();
        } else if (v == qqButton) {
            loginWithQQ();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The default is "false", so any value other than an exact "true" keeps the buttons.
        String cachedValue = OnlineData.getInstance().getCachedValue(getActivity(), "login_hide_button", "false");

        if ("true".equals(cachedValue)) {
            hideButton = true;
        }
        // hideButton must be set before setupTitleBar, which reads it for the register text, and
        // before initViews2, which reads it for the forgot button.
        setupTitleBar();

        thirdLoginHelper = new ThirdLoginHelper();
        initViews2(view);
    }

    protected void doLogin() {
        String psw = null;
        String account = null;
        // In password mode the account is getFullPhone(); if that contains both "@" and ".",
        // getPhoneNumber() is used instead.
        if (!directLogin) {
            psw = passwordEdit.getText().toString().trim();
            account = getFullPhone();

            if (account.contains("@") && account.contains(".")) {
                account = getPhoneNumber();
            }
        } else {
            // In code mode, the verification code goes in the slot the password uses.
            psw = codeEdit.getText().toString().trim();
            account = getFullPhone();
        }
        uiHelper.loginByPhoneOrName(getActivity(), account, psw, isChinaArea(), directLogin);
    }

    protected void loginWithWeChat() {
        // The label is set before the request so that loginComplete can report it.
        loginWay = "微信";
        uiHelper.showProgress(getActivity());
        thirdLoginHelper.loginWithWechat(getActivity(), this);
    }

    protected void loginWithQQ() {
        loginWay = "QQ";
        uiHelper.showProgress(getActivity());
        thirdLoginHelper.loginWithQQ(getActivity(), this);
    }

    /**
     * Password mode takes any text as the account and hides the picture and code rows. Code mode
     * uses a phone keypad and shows the picture row only when needPicVerify is set. In both modes,
     * the field for the new mode is emptied.
     */
    protected void refreshInputMode() {
        EditText target = null;
        if (!directLogin) {
            phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneEdit.setHint(R.string.talvavan_login_hint_phone2);
            picLayout.setVisibility(View.GONE);
            passwordLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            passwordEdit.setHint(R.string.talvavan_login_hint_password_1);
            target = passwordEdit;
        } else {
            phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneEdit.setHint(R.string.talvavan_login_hint_phone);
            if (needPicVerify) {
                picLayout.setVisibility(View.VISIBLE);
            } else {
                picLayout.setVisibility(View.GONE);
            }
            passwordLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
            codeEdit.setHint(R.string.talvavan_login_hint_quick_number);
            target = codeEdit;
        }
        target.setText("");
        // Reapplies the current passwordVisible state after the rows change.
        updatePasswordVisibility();
    }

    //密码是否明文
    public void updatePasswordVisibility() {
        LoginUtils.togglePasswordVisibility(passwordEdit, passwordToggle, passwordVisible);
    }

    protected void setupTitleBar() {
        String regist = hideButton ? "" : getString(R.string.talvavan_login_login_regist_text);
        getTitleBar().showTextButtons(regist, new RegisterClickListener(this), getString(R.string.talvavan_login_login_skip_text2), new AppMainClickListener(this));
    }

    void handleCountry(String country) {
        // Only a case-insensitive "CN" keeps the current mode. Any other value, null included,
        // switches to password login and selects its tab.
        boolean chinaArea = "CN".equalsIgnoreCase(country);
        if (!chinaArea) {
            loginDirect(false);
            tabLayout.selectPasswordTab();
        }
    }

    private void checkCountry() {
        // A stored location less than two hours (7,200,000 ms) old is reused. For example, one
        // stored 90 minutes ago gives 5,400,000 ms, so no request is made. Otherwise a dialog that
        // cannot be cancelled blocks the screen while CountryIdCallback waits for the position
        // with this fragment and the dialog.
        long millis = System.currentTimeMillis() - LoginPrefs.getUserLocationTime(getActivity());
        boolean diff2Hour = millis < 2L * 60L * 60L * 1000L;
        if (diff2Hour) {
            String locationCountry = LoginPrefs.getUserLocation(getActivity());
            handleCountry(locationCountry);

        } else {
            ProgressDialog pd = new ProgressDialog(getActivity());
            pd.setTitle("请稍等...");
            pd.setCancelable(false);
            pd.show();
            LoginApi.requestPosition(getActivity(), new CountryIdCallback(this, pd));
        }
    }
}
