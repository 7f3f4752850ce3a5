package oms.mmc.pay.wxpay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the maker's old pay SDK's WeChat pay entry (oms.mmc.pay.wxpay.BaseWXPayEntryActivity;
 * the package has no file in the first commit). That SDK's WeChat pay is not in the build and no
 * WeChat answers here, so there is no result to hand on: the activity closes at once.
 */
public class BaseWXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
