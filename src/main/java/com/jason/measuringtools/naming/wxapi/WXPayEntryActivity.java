/*
 * Empty subclass that takes its payment-callback entry activity wholly from its base class.
 */
package com.jason.measuringtools.naming.wxapi;

import oms.mmc.pay.wxpay.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {

}
