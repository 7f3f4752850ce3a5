/*
 * A BaZiMainActivity variant with its own layout: the inherited top bar is hidden, a back image is
 * wired to MiangeCloseListener, and the current contact's name is shown.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.widget.MMCTopBarView;

public class MiangeActivity extends BaZiMainActivity {

    @Override
    protected void setupTopBar(MMCTopBarView topBarView) {
        topBarView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miange);
        findViewById(R.id.iv_back).setOnClickListener(new MiangeCloseListener(this));

        // getName is called on the result directly, so this screen needs getCurrentContact to
        // return a contact.
        ContactWrapper wrapper = UserTools.getCurrentContact(this, false);
        TextView tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserName.setText(wrapper.getName());
    }

    @Override
    protected void onDestroy() {
        // The module helper is released after the base teardown, and this step is skipped when
        // getModuleHelper returns null.
        super.onDestroy();
        BaziPayHelper helper = getModuleHelper();
        if (helper != null) {
            helper.release();
        }
    }
}
