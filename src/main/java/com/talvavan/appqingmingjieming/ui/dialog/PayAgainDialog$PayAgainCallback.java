/*
 * Single-method callback that receives the pay type chosen for a payment retry.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

public interface PayAgainDialog$PayAgainCallback {
    void onPayAgain(int payType);
}
