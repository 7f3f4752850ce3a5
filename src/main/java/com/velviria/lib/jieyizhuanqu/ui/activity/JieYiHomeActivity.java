/*
 * Home screen of this section: it sets the home layout with ads turned off and places a
 * JieYiHomeFragment, created with its lazy flag true, in the home container.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import android.os.Bundle;

import com.velviria.lib.jieyizhuanqu.R;
import com.velviria.lib.jieyizhuanqu.fragment.JieYiHomeFragment;
import com.velviria.lib.jieyizhuanqu.ui.base.JieYiBaseActivity;

/**
 * 解忧专区首页
 */
public class JieYiHomeActivity extends JieYiBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jieyi_activity_home);
        requestAds(false);
        requestAdsSize(false);


        replaceFragment(R.id.jieyi_home_container, JieYiHomeFragment.newInstance(true));

    }

}
