package com.unionpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the UnionPay SDK's UPPayAssistEx (com.unionpay, not served). startPayByJAR opens
 * the given pay activity for a result, as the real SDK opens its own pay page; the pay page here
 * is the com.unionpay.uppay.PayActivity stand-in, which answers cancelled.
 */
public class UPPayAssistEx {

    /** The request code the pay page's result comes back with. */
    public static final int REQUEST_CODE = 10;

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId,
                                    String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
        return 0;
    }
}
