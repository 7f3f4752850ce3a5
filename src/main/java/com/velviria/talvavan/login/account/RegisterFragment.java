/*
 * Phone registration screen built on PhoneLoginBaseFragment. The user's stored location (compared
 * with "CN") decides the layout. China users get a phone keypad, the area button and a
 * verification-code row. Other users get a plain text field with a different hint and no code row.
 * Submitting requires the privacy checkbox and then sends phone, code and password through
 * uiHelper.loginAccount.
 */
package com.velviria.talvavan.login.account;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.helper.LoginPrefs;
import com.velviria.talvavan.login.helper.LoginUtils;

import analytics.ClickTracker;
import oms.mmc.tools.UmengUtils;

/**
 * 注册手机号页面
 */
public class RegisterFragment extends PhoneLoginBaseFragment implements CompoundButton.OnCheckedChangeListener {
    protected CheckBox privacyCheck;
    protected TextView privacyText;
    protected EditText passwordEdit;
    protected ImageView passwordToggle;
    protected Button otherAccountButton;
    /**
     * True when the saved user location equals "CN", ignoring case; set in onViewCreated before
     * setupViews.
     */
    private boolean isChinaRegion;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_register_frag, container, false);
    }

    /**
     * The area button and code row share one visibility value, so both are shown or both are
     * hidden together.
     */
    protected void setupViews(View rootView, boolean isChinaArea) {
        this.confirmButton.setText(R.string.talvavan_login_login_regist);
        int visibility;
        if (isChinaArea) {
            visibility = View.VISIBLE;
            this.phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        } else {
            visibility = View.GONE;
            this.phoneEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            this.phoneEdit.setHint(R.string.talvavan_login_hint_phone1);
        }
        this.areaButton.setVisibility(visibility);
        this.codeLayout.setVisibility(visibility);

        this.passwordEdit = (EditText) rootView.findViewById(R.id.talvavan_login_password_et);
        this.passwordToggle = (ImageView) rootView.findViewById(R.id.talvavan_login_password_iv);
        this.passwordToggle.setOnClickListener(this);
        this.passwordEdit.setHint(R.string.talvavan_login_hint_password_2);

        this.privacyCheck = (CheckBox) rootView.findViewById(R.id.talvavan_login_accept_ck);
        this.privacyCheck.setOnCheckedChangeListener(this);
        this.privacyText = (TextView) rootView.findViewById(R.id.talvavan_login_accept_tv);
        this.privacyText.setOnClickListener(this);

        this.otherAccountButton = (Button) rootView.findViewById(R.id.talvavan_login_other_account_btn);
        this.otherAccountButton.setOnClickListener(this);
    }

    @Override
    protected void hideKeyboards() {
        super.hideKeyboards();
        // Also hides the keyboard opened for the password field, which the base class does not
        // know about.
        this.inputManager.hideSoftInputFromWindow(this.passwordEdit.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        // The checkbox is read only here. onCheckedChanged just tracks the tap.
        boolean isChecked = this.privacyCheck.isChecked();
        if (!isChecked) {
            ToastHelper.getInstance().showToast(getActivity(), R.string.talvavan_privacy_tip_txt);
        } else {
            register();
        }
    }

    @Override
    public int getCodeType() {
        // The code type this screen reports to the base fragment.
        return 2;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.trackClick(buttonView);
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // The base class handles its own views first, then the password toggle, other-account
        // button and privacy text are checked by id.
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.talvavan_login_password_iv) {
            // 用户点击后设置为相反状态
            this.passwordVisible = !this.passwordVisible;
            togglePasswordVisibility();
        } else if (viewId == R.id.talvavan_login_other_account_btn) {
            // The register screen is closed only when a message client exists to open the login
            // screen.
            if (msgClick != null) {
                msgClick.goLogin(getActivity());
                getActivity().finish();
            }
        } else if (viewId == R.id.talvavan_login_accept_tv) {
            if (msgClick != null) {
                msgClick.goPrivacy(getActivity());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupTitleText();

        // Must be set before setupViews, which uses it for the layout.
        isChinaRegion = "CN".equalsIgnoreCase(LoginPrefs.getUserLocation(getActivity()));
        setupViews(view, isChinaRegion);
        UmengUtils.trackEvent(getActivity(), "plug_enter_register");
    }

    /**
     * 用户点击注册事件
     */
    protected void register() {
        // Both fields are trimmed. Outside China the code row is hidden, so whatever the code
        // field holds is still sent.
        String code = this.codeEdit.getText().toString().trim();
        String password = this.passwordEdit.getText().toString().trim();

        // Passes the base class's isChinaArea() and, separately, the negated location flag.
        uiHelper.loginAccount(getActivity(), getFullPhone(), code, password, isChinaArea(), !isChinaRegion);
    }

    /**
     * 切换显示密码
     */
    public void togglePasswordVisibility() {
        // passwordVisible is flipped in onClick before this call, so the helper applies the new
        // state.
        LoginUtils.togglePasswordVisibility(this.passwordEdit, this.passwordToggle, this.passwordVisible);
    }

    protected void setupTitleText() {
        getTitleBar().setTitle(R.string.talvavan_login_login_regist_text);
    }
}
