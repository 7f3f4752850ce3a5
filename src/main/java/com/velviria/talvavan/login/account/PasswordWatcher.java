/*
 * Applies the shared letters-and-digits filter to the reset page's passwordEdit1 field.
 */
package com.velviria.talvavan.login.account;

//找回密码界面，新密码输入框
class PasswordWatcher extends PasswordCharsWatcher {

    PasswordWatcher(ResetPasswordFragment owner) {
        super(owner.passwordEdit1);
    }
}
