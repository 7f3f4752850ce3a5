/*
 * Shows the name analysis screen: start puts the user case under "userCase" and opens this screen
 * for a result with request code 14, and onCreate places an analysis fragment in the container.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameAnalysisFragment;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;

public class NameBabyAnalysisNameActivity  extends BaseFActivity {
    public static void start(Activity activity, UserCaseBean user_case) {
        Intent intent = new Intent(activity, NameBabyAnalysisNameActivity .class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", user_case);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 14);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_baby_activity_analysis);
        // Adding only when there is no saved state avoids stacking a second fragment over the one
        // the framework restores. The fragment gets only the false flag, and the user case stays
        // on the activity's intent.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, NameAnalysisFragment.newInstance(false))
                    .commitNow();
        }
    }
}
