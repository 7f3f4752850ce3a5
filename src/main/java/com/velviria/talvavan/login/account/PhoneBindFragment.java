/*
 * Runs the screen that either binds a phone to the account or changes the bound one; the boolean
 * "ext_data" argument picks which. In change mode the user first types the current number again in
 * an old-phone section with its own country popup, and only a match shows the new-phone section.
 * The new phone and the inherited verification code then go to the helper. BindPhoneCallback or
 * ChangePhoneCallback saves the parsed phone and returns it to the caller. Those helpers share
 * this fragment's countryIndex, areaCode, popup and toastHelper.
 */
package com.velviria.talvavan.login.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.ToastHelper;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginJsonParser;
import com.velviria.talvavan.login.validation.LoginValidator;
import com.velviria.talvavan.login.view.CountryListView;

import analytics.ClickTracker;

public class PhoneBindFragment extends PhoneLoginBaseFragment {
    /**
     * True binds a first phone; false changes the current one and starts with the old-phone check.
     */
    protected boolean isBinding;
    protected Button areaButton2;
    protected Button confirmButton2;
    protected EditText phoneEdit2;
    protected LinearLayout oldPhoneContainer;
    protected LinearLayout newPhoneContainer;
    protected View oldPhoneLayout;
    /**
     * Dialing code for the old-phone entry, read from countryCodes.
     */
    protected int areaCode;
    /**
     * Position picked in the old-phone country list; 0 counts as the China area.
     */
    protected int countryIndex;
    protected PopupWindow countryPopup2;
    protected CountryListView countryList2;
    /**
     * Current number from LoginMsgHandler, compared with the old phone the user types again.
     */
    protected String oldPhone;
    protected ToastHelper toastHelper = ToastHelper.getInstance();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_phone_fragment, container, false);
    }

    protected void updateTitle(boolean isBinding) {
        if (isBinding) {
            getTitleBar().setTitle(R.string.talvavan_login_hint_phone_4);
        } else {
            getTitleBar().setTitle(R.string.talvavan_login_hint_phone_5);
        }

    }

    /**
     * The caller gets the phone under "ext_data".
     */
    protected void returnResult(String phone) {
        // The phone is stored before the activity closes with RESULT_OK.
        LoginJsonParser.savePhone(getActivity(), phone);
        Intent data = new Intent();
        data.putExtra("ext_data", phone);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    protected void hideKeyboards() {
        super.hideKeyboards();
        inputManager.hideSoftInputFromWindow(phoneEdit2.getWindowToken(), 0);
    }

    @Override
    public void submit() {
        submit2();
    }

    @Override
    public int getCodeType() {
        // Type value this screen reports; LoginFragment reports 1.
        return 4;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        super.onClick(v);
        if (v == areaButton2) {
            hideKeyboards();
            // The country list opens at the bottom of the window.
            countryPopup2.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        } else if (v == confirmButton2) {
            hideKeyboards();
            // Outside index 0, the account becomes "00", then the dialing code, then the number.
            // For example, areaCode 44 with "7700" gives "00447700".
            boolean chinaArea = countryIndex == 0;
            String account = phoneEdit2.getText().toString().trim();
            if (!chinaArea) {
                account = "00" + areaCode + account;
            }

            // A bad format stops here, and this method shows no toast of its own.
            boolean isValid = LoginValidator.checkPhoneFormat(getActivity(), countryIndex == 0, account);
            if (!isValid) {
                return;
            }

            String phone = account;
            // The built number must equal oldPhone exactly, prefix included; any difference keeps
            // the user on the old-phone step.
            if (!phone.equals(oldPhone)) {
                ToastHelper.getInstance().showToast(getActivity(), "输入的原手机号码不对");
                return;
            }
            oldPhoneContainer.setVisibility(View.GONE);
            newPhoneContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must not be null. A missing "ext_data" key reads as false, which gives
        // change mode.
        isBinding = this.getArguments().getBoolean("ext_data");
        updateTitle(isBinding);
        oldPhoneContainer = (LinearLayout) view.findViewById(R.id.talvavan_login_binding_old_container);
        newPhoneContainer = (LinearLayout) view.findViewById(R.id.talvavan_login_binding_container);
        TextView tip = (TextView) view.findViewById(R.id.talvavan_login_binding_phone_tip_tv);
        this.phoneEdit.setHint(R.string.talvavan_login_hint_phone_8);
        // Read before the tip text so that change mode can show it.
        this.oldPhone = LoginMsgHandler.getInstance().getPhone2();
        if (isBinding) {
            newPhoneContainer.setVisibility(View.VISIBLE);
            oldPhoneContainer.setVisibility(View.GONE);
            tip.setText(R.string.talvavan_login_hint_phone_10);
        } else {
            newPhoneContainer.setVisibility(View.GONE);
            oldPhoneContainer.setVisibility(View.VISIBLE);
            tip.setText(getString(R.string.talvavan_login_hint_phone_11, oldPhone));
        }

        if (isBinding) {
            this.confirmButton.setText(R.string.talvavan_login_hint_phone_6);
        } else {
            this.confirmButton.setText(R.string.talvavan_login_hint_phone_7);
        }
        //原手机号
        this.oldPhoneLayout = view.findViewById(R.id.talvavan_login_phone_old_layout);
        // The old-phone row reuses the phone-entry layout, so its children are looked up inside
        // oldPhoneLayout.
        this.phoneEdit2 = (EditText) this.oldPhoneLayout.findViewById(R.id.talvavan_login_phone_number_et);
        this.phoneEdit2.setHint(R.string.talvavan_login_hint_phone);
        this.areaButton2 = (Button) this.oldPhoneLayout.findViewById(R.id.talvavan_login_phone_number_area_btn);
        this.areaButton2.setOnClickListener(this);
        this.confirmButton2 = (Button) this.oldPhoneContainer.findViewById(R.id.talvavan_login_old_confirm_btn);
        this.confirmButton2.setOnClickListener(this);
        this.confirmButton2.setText("下一步");
        // The popup is built once and kept across view recreation. The height is half of
        // popupSize.y. The transparent background lets a tap outside close it.
        if (this.countryPopup2 == null) {
            this.countryPopup2 = new PopupWindow();
            this.countryPopup2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.countryPopup2.setHeight((int) (this.popupSize.y * 0.5F));
            this.countryPopup2.setBackgroundDrawable(new ColorDrawable(0));
            this.countryPopup2.setFocusable(true);
            this.countryPopup2.setOutsideTouchable(true);
        }

        if (this.countryList2 == null) {
            this.countryList2 = new CountryListView(getActivity());
        }

        // The old-phone choice restarts at index 0, while areaCode is read from countryCodes at
        // selectedIndex. CountryItemClickListener later sets both from a single position.
        this.countryIndex = 0;
        this.areaCode = this.countryCodes[this.selectedIndex];
        this.countryList2.setItemClick(new CountryItemClickListener(this));
        this.countryList2.setItems(this.countryNames);
        this.countryPopup2.setContentView(this.countryList2);
    }

    protected void submit2() {
        // The new number comes from the inherited phone fields. Both branches show progress first,
        // and the callback dismisses it on success and on error.
        String account = this.getFullPhone();
        String verifyCode = this.codeEdit.getText().toString().trim();
        if (isBinding) {
            this.uiHelper.showProgress(this.getActivity());
            this.uiHelper.resetPassword(this.getActivity(), this.isChinaArea(), account, verifyCode, new BindPhoneCallback(this));
        } else {
            // Change mode also sends the stored old phone with the new number and code.
            String oldAccount = LoginMsgHandler.getInstance().getPhone2();
            this.uiHelper.showProgress(this.getActivity());
            this.uiHelper.sendCodeWithCallback(this.getActivity(), oldAccount, this.isChinaArea(), account, verifyCode, new ChangePhoneCallback(this));
        }
    }
}
