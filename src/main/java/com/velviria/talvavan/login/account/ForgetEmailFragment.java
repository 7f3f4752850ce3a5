/*
 * Handles password recovery by e-mail. It reuses a phone-number layout with the area button hidden
 * and plain text input. When ConfirmClickListener fires, it reads the trimmed address and passes
 * it to LoginUIHelper.verifyAccount with an EmailSendCallback. On success that callback calls
 * finishDelayed, which posts a DelayedFinishTask on the confirm button. The task closes the
 * activity two seconds later, leaving time for the success toast.
 */
package com.velviria.talvavan.login.account;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.base.LoginBaseFragment;
import com.velviria.talvavan.login.helper.LoginUIHelper;

public class ForgetEmailFragment extends LoginBaseFragment {
    protected LoginUIHelper uiHelper;
    protected InputMethodManager inputManager;

    private EditText emailEdit;
    private Button areaButton;
    private Button confirmButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new LoginUIHelper();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.talvavan_forget_email_frag, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitle();
        initViews(view);
    }

    private void initViews(View view) {
        emailEdit = view.findViewById(R.id.talvavan_login_phone_number_et);
        // The layout is shared with phone entry, so the input type and hint are overridden here to
        // take an address instead of a number.
        emailEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        emailEdit.setHint(R.string.talvavan_login_hint_phone1);

        areaButton = view.findViewById(R.id.talvavan_login_phone_number_area_btn);
        areaButton.setVisibility(View.GONE);

        confirmButton = view.findViewById(R.id.talvavan_login_confirm_btn);
        confirmButton.setText(R.string.oms_mmc_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    public void finishDelayed() {
        // Posting through the view runs the task on the UI thread after 2000 ms. confirmButton
        // must already be set by initViews.
        confirmButton.postDelayed(new DelayedFinishTask(this), 2000);
    }

    protected void hideKeyboard() {
        // The input manager is looked up on first use and then cached. If the system returns none,
        // the method does nothing.
        if (inputManager == null) {
            inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputManager == null) return;
        inputManager.hideSoftInputFromWindow(emailEdit.getWindowToken(), 0);
    }

    public void confirm() {
        sendResetEmail();
    }

    protected void sendResetEmail() {
        // Only surrounding whitespace is removed; this class does no format check before handing
        // the address on.
        String email = emailEdit.getText().toString().trim();
        uiHelper.verifyAccount(getActivity(), email, new EmailSendCallback(this));
    }

    protected void initTitle() {
        getTitleBar().setTitle(R.string.talvavan_login_forget_password_text2);
    }
}
