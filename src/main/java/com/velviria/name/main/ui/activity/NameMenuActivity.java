/*
 * Hosts a NameInputFragment under a title from R.string.name_wo, with the title bar's right button
 * hidden. The fragment is added only on a fresh create, since the fragment manager restores it
 * after recreation.
 */
package com.velviria.name.main.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velviria.name.main.R;
import com.velviria.name.main.ui.fragment.NameInputFragment;

import oms.mmc.app.base.BaseActivity;

public class NameMenuActivity extends BaseActivity {

    @Override
    protected void setupTitle(TextView titleTv) {
        super.setupTitle(titleTv);
        titleTv.setText(getString(R.string.name_wo));
    }

    @Override
    protected void setupRightButton(Button rightBtn) {
        super.setupRightButton(rightBtn);
        // GONE also removes the button's space from the title bar layout, unlike INVISIBLE.
        rightBtn.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_menu);

        NameInputFragment fragment = new NameInputFragment();
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fly_content, fragment, "qimingImputFragment").commit();
    }

}
