/*
 * Shows the user settings menu. start opens this screen for a result with request code 10086 and
 * no extras, and onCreate puts the settings menu fragment into the container.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameMainSettingMenuFragment;
import com.talvavan.lib.base.BaseFActivity;

public class NameBabyUserActivity extends BaseFActivity {
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NameBabyUserActivity.class);
        activity.startActivityForResult(intent, 10086);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_baby_user_activity);
        // Only on first creation, because after recreation the framework restores the fragment and
        // adding it again would stack a duplicate.
        if (null == savedInstanceState) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, NameMainSettingMenuFragment.newInstance())
                    .commitNow();
        }
    }
}
