/*
 * Resets a password by phone. It adds two password inputs with visibility toggles to the base
 * phone and SMS code fields. It reports code type 3, so the send flow requires an already
 * registered number. On confirm, it passes the code, both passwords and the captcha id to
 * registerFull. A single passwordVisible flag drives both fields, so either icon shows or hides
 * both.
 */
package com.velviria.talvavan.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.helper.LoginUtils;

import analytics.ClickTracker;

public class ResetPasswordFragment extends PhoneLoginBaseFragment {
    protected View passwordLayout1;
    protected EditText passwordEdit1;
    protected ImageView toggleIcon1;
    protected View passwordLayout2;
    protected EditText passwordEdit2;
    protected ImageView toggleIcon2;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_forget_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        // Must run after super.onViewCreated, because initPasswordViews changes confirmButton,
        // which the base initViews sets.
        initPasswordViews(view);
    }

    protected void initPasswordViews(View view) {
        // 重新设置 submit按钮文字
        confirmButton.setText(R.string.talvavan_login_login_save);

        passwordLayout1 = view.findViewById(R.id.talvavan_login_password_layout1);
        // Both password rows use the same inner ids, so each field and icon is looked up inside
        // its own layout.
        passwordEdit1 = passwordLayout1.findViewById(R.id.talvavan_login_password_et);
        toggleIcon1 = passwordLayout1.findViewById(R.id.talvavan_login_password_iv);
        toggleIcon1.setOnClickListener(this);
        passwordEdit1.setHint(R.string.talvavan_login_hint_password_3);

        passwordLayout2 = view.findViewById(R.id.talvavan_login_password_layout2);
        passwordEdit2 = passwordLayout2.findViewById(R.id.talvavan_login_password_et);
        toggleIcon2 = passwordLayout2.findViewById(R.id.talvavan_login_password_iv);
        toggleIcon2.setOnClickListener(this);
        passwordEdit2.setHint(R.string.talvavan_login_hint_password_4);

        passwordEdit1.addTextChangedListener(new PasswordWatcher(this));
        passwordEdit2.addTextChangedListener(new PasswordAgainWatcher(this));
    }

    @Override
    protected void hideKeyboards() {
        super.hideKeyboards();
        // The two password fields are added to the base set of fields whose keyboard is hidden,
        // reusing the inputManager the base call looked up.
        inputManager.hideSoftInputFromWindow(passwordEdit1.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(passwordEdit2.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        submitForm();
    }

    @Override
    public int getCodeType() {
        return 3;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackViewClick(v);
        // The base handler runs first, so area, send, confirm and captcha taps still work. The
        // toggle icons match none of its branches and are handled below.
        super.onClick(v);
        if (v == toggleIcon1 || v == toggleIcon2) {
            passwordVisible = !passwordVisible;
            togglePasswordVisibility();
        }
    }

    protected void submitForm() {
        // All three values are trimmed only; whether the two passwords match is left to
        // registerFull.
        String verifyCode = codeEdit.getText().toString().trim();
        String password = passwordEdit1.getText().toString().trim();
        String passwordAgain = passwordEdit2.getText().toString().trim();

        uiHelper.registerFull(getActivity(),
                picVerifyId,
                getFullPhone(),
                verifyCode,
                password,
                passwordAgain,
                isChinaArea());
    }

    public void togglePasswordVisibility() {
        LoginUtils.togglePasswordVisibility(passwordEdit1, toggleIcon1, passwordVisible);
        LoginUtils.togglePasswordVisibility(passwordEdit2, toggleIcon2, passwordVisible);
    }

    protected void initTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_forget_password_text2);
    }
}
