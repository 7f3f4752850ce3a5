/*
 * Applies the shared letters-and-digits filter to the reset page's passwordEdit2 field.
 */
package com.velviria.talvavan.login.account;

//找回密码界面，再次输入新密码
class PasswordAgainWatcher extends PasswordCharsWatcher {

    PasswordAgainWatcher(ResetPasswordFragment owner) {
        super(owner.passwordEdit2);
    }
}
