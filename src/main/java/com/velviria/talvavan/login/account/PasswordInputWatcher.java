/*
 * Cleans the third password field of the change-password form on every edit. It removes anything
 * that is not an ASCII letter or digit and cuts the text past 18 characters. When the text is
 * replaced, the cursor moves to the end.
 */
package com.velviria.talvavan.login.account;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//修改密码界面
class PasswordInputWatcher implements TextWatcher {
    final ModifyPasswordFragment owner;

    PasswordInputWatcher(ModifyPasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        String text = this.owner.password3Edit.getText().toString();
        Pattern p = Pattern.compile("[^a-zA-Z0-9]");
        Matcher m = p.matcher(text);
        String content = m.replaceAll("").trim();
        // For example, "a-b!c" becomes "abc". The setText call runs this watcher again, and that
        // second pass finds nothing to change, so the loop stops.
        if (!text.equals(content)) {
            this.owner.password3Edit.setText(content);
            this.owner.password3Edit.setSelection(this.owner.password3Edit.getText().length());
        }
        int passwordMaxLength = 18;
        CharSequence current = this.owner.password3Edit.getText();
        if (current.length() > passwordMaxLength) {
            this.owner.password3Edit.setText(current.subSequence(0, passwordMaxLength));
            this.owner.password3Edit.setSelection(passwordMaxLength);
        }
    }
}
