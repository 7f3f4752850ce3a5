/*
 * Cleans a password field while typing: onTextChanged strips every character outside a-z, A-Z and
 * 0-9, then cuts the text to 18 characters, moving the cursor to the end after each rewrite.
 */
package com.velviria.talvavan.login.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码输入框过滤：与 PasswordInputWatcher 同一规则，只保留英文字母和数字，最多 18 位。
 * Password2InputWatcher、PasswordWatcher、PasswordAgainWatcher 各自指定要过滤的输入框。
 */
class PasswordCharsWatcher implements TextWatcher {
    final EditText passwordEdit;

    PasswordCharsWatcher(EditText passwordEdit) {
        this.passwordEdit = passwordEdit;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reads the field itself rather than charSequence, so it works on the text as it stands
        // now.
        String text = passwordEdit.getText().toString();
        Pattern p = Pattern.compile("[^a-zA-Z0-9]");
        Matcher m = p.matcher(text);
        String content = m.replaceAll("").trim();
        // Rewriting only when something changed matters because setText fires the field's watchers
        // again, including this one when it is attached there; the repeat pass finds clean text
        // and stops.
        if (!text.equals(content)) {
            passwordEdit.setText(content);
            passwordEdit.setSelection(passwordEdit.getText().length());
        }
        int passwordMaxLength = 18;
        CharSequence current = passwordEdit.getText();
        if (current.length() > passwordMaxLength) {
            // E.g. pasting 20 allowed characters keeps the first 18 and puts the cursor after
            // them.
            passwordEdit.setText(current.subSequence(0, passwordMaxLength));
            passwordEdit.setSelection(passwordMaxLength);
        }
    }
}
