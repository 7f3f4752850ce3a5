/*
 * Hosts the family-name input fragment as a screen started for result and hands the fragment's
 * case back to its caller. A pay request returns result code 9 with the case stored under
 * "userCase". A display request closes the screen without setting a result.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputFamilyFragment;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;

/**
 * 姓名输入页面
 */
public class NameInputFamilyActivity extends BaseFActivity implements NameInputFamilyFragment.OnFragmentInteractionListener {
    /**
     * 启动
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, NameInputFamilyActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        // Request code 10086 is the code NameMainActivity.onActivityResult checks before it reads
        // the result codes.
        activity.startActivityForResult(intent, 10086);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_archives);
        // On recreation the fragment manager restores the existing fragment, so adding one only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, NameInputFamilyFragment.newInstance())
                    .commitNow();
        }
    }

    @Override
    public void goNamePay(UserCaseBean userCase) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCase);
        intent.putExtras(bundle);
        setResult(9, intent);
        finish();
    }

    @Override
    public void onPayDisplay() {
        finish();
    }

}
