/*
 * Single-line text field with a hint, plus helpers that set, read and clear the nickname.
 */
package com.velviria.talvavan.login.view;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import com.velviria.talvavan.login.R;

/**
 * 修改昵称对话框里的输入框。校验（不为空、不超过 8 个字）由 NickNameConfirmListener 做。
 */
public class EditNickNameView extends EditText {

    public EditNickNameView(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setSingleLine(true);
        setHint(R.string.talvavan_profile_nick_name_hint3);
    }

    public void setName(String name) {
        setText(name);
        // Puts the cursor after the given text so typing continues at its end.
        setSelection(length());
    }

    public String getName() {
        // Returns the text untrimmed, so surrounding spaces reach the validator.
        return getText().toString();
    }

    public void reset() {
        setText("");
    }
}
