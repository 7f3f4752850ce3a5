/*
 * Shows the order list screen. launch starts it with an empty extras bundle, and onCreate records
 * a show event and then places a single OrdersFragment into the container.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.appqingmingjieming.ui.fragment.OrdersFragment;
import com.talvavan.lib.base.BaseFActivity;

import oms.mmc.tools.UmengUtils;

public class NameOrderAIActivity extends BaseFActivity {
    public static void launch(Context context) {
        Intent intent = new Intent(context, NameOrderAIActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name_activity_fragment);
        UmengUtils.trackEvent(getActivity(),"V105_name_order_show");
        // Skipped on recreation because the fragment manager restores the existing fragment;
        // commitNow attaches the fragment before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, OrdersFragment.newInstance())
                    .commitNow();
        }
    }
}
