/*
 * Receives the cashier's outcome together with the order it concerns.
 */
package com.talvavan.pay;

import com.talvavan.pay.model.PayOrderModel;

/**
 * 收银台结果，由 PayClient.handleActivityResult 交给调用方
 */
public interface TalvavanPayListener {
    void onPaySuccess(PayOrderModel model);

    void onPayFail(PayOrderModel model);
}
