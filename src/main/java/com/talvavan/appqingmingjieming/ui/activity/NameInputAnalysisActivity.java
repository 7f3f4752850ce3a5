/*
 * Hosts NameInputAnalysisFragment and turns its callbacks into an activity result: a chosen case
 * goes back to the caller with result code 10, while a collection action just closes the screen.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.NameInputAnalysisFragment;
import com.talvavan.lib.base.BaseFActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;

public class NameInputAnalysisActivity extends BaseFActivity implements NameInputAnalysisFragment.OnFragmentInteractionListener {

    /**
     * Started for result with request code 10086 and an empty extras bundle.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, NameInputAnalysisActivity.class);
        intent.putExtras(new Bundle());
        activity.startActivityForResult(intent, 10086);
    }

    /**
     * {@link NameInputAnalysisFragment.OnFragmentInteractionListener#goNameAnalysis(UserCaseBean)}
     */
    @Override
    public void goNameAnalysis(UserCaseBean userCaseBean) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("userCase", userCaseBean);
        intent.putExtras(bundle);
        setResult(10, intent);
        finish();
    }

    /**
     * {@link NameInputAnalysisFragment.OnFragmentInteractionListener#onCollection}
     */
    @Override
    public void onCollection() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_archives);

        // Adds the fragment only on first creation, because after recreation the FragmentManager
        // restores it; commitNow makes it exist before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, NameInputAnalysisFragment.newInstance())
                    .commitNow();
        }
    }
}
