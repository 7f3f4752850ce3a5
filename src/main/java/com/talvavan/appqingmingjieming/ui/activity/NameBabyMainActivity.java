/*
 * Serves as the main baby-naming screen. On first creation it adds the baby fragment, and on every
 * creation it starts an online data fetch for the app id with a callback and shows the privacy
 * policy dialog until it has been accepted. Leaving takes two back presses within 2000 ms.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.dialog.PrivacyPolicyDialogFragment;
import com.talvavan.appqingmingjieming.ui.fragment.NameBabyFragment;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;

import oms.mmc.tools.OnlineData;

public class NameBabyMainActivity extends BaseFActivity {

    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_baby_activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, NameBabyFragment.newInstance())
                    .commitNow();
        }
        //注册OnlineData
        OnlineData.getInstance().fetchData(getApplicationContext(), BaseApplication.appId, new BabyMainDataCallback(this));
        checkNoticeDialog();
    }

    /**
     * 再按一次退出
     */
    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always passes the 2000 ms test and
        // shows the toast. A second press 1500 ms later exits; one 2500 ms later shows the toast
        // again and starts a new window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, R.string.name_tips_exit, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    private void checkNoticeDialog() {
        // A missing value counts as false, so the dialog appears on every creation until the value
        // stored under AGREE_POLICY_KEY is true.
        boolean hasAgree = (boolean) SharedPreferencesUtils.get(this, PrivacyPolicyDialogFragment.AGREE_POLICY_KEY, false);
        if (!hasAgree) {
            PrivacyPolicyDialogFragment.showPolicyDialog(this);
        }
    }
}
