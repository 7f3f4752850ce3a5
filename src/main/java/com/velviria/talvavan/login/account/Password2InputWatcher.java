/*
 * Applies the shared letters-and-digits filter to the modify page's password2Edit field.
 */
package com.velviria.talvavan.login.account;

//修改密码界面，新密码输入框
class Password2InputWatcher extends PasswordCharsWatcher {

    Password2InputWatcher(ModifyPasswordFragment owner) {
        super(owner.password2Edit);
    }
}
