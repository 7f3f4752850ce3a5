/*
 * Shows a change-password form with three password rows, each with its own visibility toggle.
 * onCreate makes the LoginUIHelper; onViewCreated sets the title, then initViews finds each row's
 * children and attaches watchers to the second and third fields. Saving reads the three trimmed
 * values in order and hands them to the helper. A single flag controls whether all three rows show
 * their text in the clear.
 */
package com.velviria.talvavan.login.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import analytics.ClickTracker;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.LoginBaseFragment;
import com.velviria.talvavan.login.helper.LoginUIHelper;
import com.velviria.talvavan.login.helper.LoginUtils;

public class ModifyPasswordFragment extends LoginBaseFragment implements View.OnClickListener {

    protected EditText password1Edit;
    protected View password1Layout;
    protected ImageView password1Toggle;
    protected EditText password2Edit;
    protected View password2Layout;
    protected ImageView password2Toggle;
    protected EditText password3Edit;
    protected View password3Layout;
    protected ImageView password3Toggle;
    /**
     * One flag serves all three fields, so tapping any toggle flips every field together.
     */
    protected boolean passwordVisible = false;
    protected LoginUIHelper uiHelper;
    protected Button confirmButton;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_modified_frag, container, false);
    }

    /**
     * The three row layouts reuse the same child ids, so each edit and toggle is looked up inside
     * its own row, not in the whole view.
     */
    protected void initViews(View view) {
        confirmButton = (Button) view.findViewById(R.id.talvavan_login_confirm_btn);
        confirmButton.setOnClickListener(this);
        confirmButton.setText(R.string.talvavan_login_login_save);
        password1Layout = view.findViewById(R.id.talvavan_login_password_layout1);
        password1Edit = (EditText) password1Layout.findViewById(R.id.talvavan_login_password_et);
        password1Toggle = (ImageView) password1Layout.findViewById(R.id.talvavan_login_password_iv);
        password1Toggle.setOnClickListener(this);
        password1Edit.setHint(R.string.talvavan_login_hint_password_5);
        password2Layout = view.findViewById(R.id.talvavan_login_password_layout2);
        password2Edit = (EditText) password2Layout.findViewById(R.id.talvavan_login_password_et);
        password2Toggle = (ImageView) password2Layout.findViewById(R.id.talvavan_login_password_iv);
        password2Toggle.setOnClickListener(this);
        password2Edit.setHint(R.string.talvavan_login_hint_password_3);

        password3Layout = view.findViewById(R.id.talvavan_login_password_layout3);
        password3Edit = (EditText) password3Layout.findViewById(R.id.talvavan_login_password_et);
        password3Toggle = (ImageView) password3Layout.findViewById(R.id.talvavan_login_password_iv);
        password3Toggle.setOnClickListener(this);
        password3Edit.setHint(R.string.talvavan_login_hint_password_4);
        // The second and third fields get different watchers; the third is kept to letters and
        // digits and cut at 18 characters.
        password2Edit.addTextChangedListener(new Password2InputWatcher(this));
        password3Edit.addTextChangedListener(new PasswordInputWatcher(this));
    }

    /**
     * Sends the old, new and repeated passwords in that order; no checks are made here before the
     * helper call.
     */
    protected void submit() {
        String oldPassword = password1Edit.getText().toString().trim();
        String password = password2Edit.getText().toString().trim();
        String password2 = password3Edit.getText().toString().trim();

        uiHelper.registerAccount(getActivity(), oldPassword, password, password2);

    }

    protected void updateTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_modified_password_text);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        if (v == confirmButton) {
            submit();
        } else if (v == password1Toggle || v == password2Toggle || v == password3Toggle) {
            passwordVisible = !passwordVisible;
            LoginUtils.togglePasswordVisibility(password1Edit, password1Toggle, passwordVisible);
            LoginUtils.togglePasswordVisibility(password2Edit, password2Toggle, passwordVisible);
            LoginUtils.togglePasswordVisibility(password3Edit, password3Toggle, passwordVisible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is made here so it exists before any click reaches submit.
        uiHelper = new LoginUIHelper();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitle();
        initViews(view);
    }
}
