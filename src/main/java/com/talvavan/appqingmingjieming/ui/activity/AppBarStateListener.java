/*
 * Swaps the analysis screen's toolbar title as its app bar moves: when collapsed it shows the
 * user's name with a gender icon on the right, and in every other state it shows the fixed
 * analysis title with no icon.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.support.design.widget.AppBarLayout;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.widget.AppBarStateChangeListener;

class AppBarStateListener extends AppBarStateChangeListener {
    final NameAnalysisActivity activity;

    AppBarStateListener(NameAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
        // userCase can be null before a case has been delivered, and returning here keeps
        // getName() and getGender() from being called on it.
        if (activity.userCase == null) {
            return;
        }
        if (state == State.COLLAPSED) {
            activity.titleView.setText(activity.userCase.getName().getNames());
            // Index 0 picks the female icon, and any other index picks the male icon.
            if (activity.userCase.getGender().getIndex() == 0) {
                activity.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.name_ic_gender_female, 0);
            } else {
                activity.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.name_ic_gender_male, 0);
            }
        } else if (state == State.EXPANDED) {
            activity.titleView.setText(R.string.name_analysis);
            activity.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            activity.titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            activity.titleView.setText(R.string.name_analysis);
        }
    }

}
