/*
 * Hosts BabyPayFragment for payment. start puts the user case under "userCase" and opens this
 * screen for a result with request code 10086. The fragment reference is kept across recreation so
 * activity results can be forwarded to it. The first back press shows the pay-again dialog instead
 * of leaving.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.BabyPayFragment;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;

public class NameBabyPayActivity extends BaseFActivity {

    public interface OnActivityInteractionListener {
        void showPayAgainDialog();
    }

    private BabyPayFragment payFragment;
    /**
     * Starts true and is not saved, so the pay-again dialog shows at most once per activity
     * instance and again after recreation.
     */
    private boolean payAgainPending = true;

    public static void start(Activity activity, UserCaseBean userCase) {
        Intent intent = new Intent(activity, NameBabyPayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 10086);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_baby_activity_pay);
        if (savedInstanceState == null) {
            payFragment = BabyPayFragment.newInstance();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, payFragment)
                    .commitNow();
        } else {
            // After recreation the framework has already restored the fragment, so it is looked up
            // to keep payFragment valid for onActivityResult and onBackPressed.
            payFragment = (BabyPayFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results are forwarded to the fragment by hand before the super call; the null check
        // skips forwarding if the lookup found nothing.
        if (payFragment != null) {
            payFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (payAgainPending) {
            // Clearing the flag after showing the dialog lets the next back press leave normally.
            payFragment.showPayAgainDialog();
            payAgainPending = false;
        } else {
            super.onBackPressed();
        }
    }
}
