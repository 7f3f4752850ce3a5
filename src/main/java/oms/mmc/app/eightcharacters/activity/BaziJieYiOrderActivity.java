/*
 * Shows the library's order record fragment, created with newInstance(true), in this activity's
 * container and sets the top-bar title from a string resource.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;

import com.velviria.lib.jieyizhuanqu.fragment.OrderRecordFragment;

import oms.mmc.app.BaseMMCActionBarActivity;
import oms.mmc.app.eightcharacters.R;

public class BaziJieYiOrderActivity extends BaseMMCActionBarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jieyi_order);
        getSupportFragmentManager().beginTransaction().replace(R.id.bazi_jieyi_order_contain, OrderRecordFragment.newInstance(true)).commit();
        getTopBarView().getTopTextView().setText(R.string.bazi_jieyi_order_title);
    }
}
