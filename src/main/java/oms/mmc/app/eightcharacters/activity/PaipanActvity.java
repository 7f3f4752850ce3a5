/*
 * Screen built on BaZiMainActivity, with its own layout and a requested top view. Its overrides of
 * a and b attach a PaipanCloseListener to the left button and hide the right button. They also set
 * the top bar's text and put a PaipanBackListener on the bar's left area.
 */
package oms.mmc.app.eightcharacters.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.widget.MMCTopBarView;

public class PaipanActvity extends BaZiMainActivity {


    @Override
    protected void a(Button leftButton) {
        leftButton.setOnClickListener(new PaipanCloseListener(this));
    }

    @Override
    protected void b(Button rightButton) {
        rightButton.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paipan_actvity);
        requestTopView(true);
    }

    @Override
    protected void a(MMCTopBarView topbar) {
        topbar.getTopTextView().setText("排盘分析");
        topbar.getLeftLayout().setOnClickListener(new PaipanBackListener(this));
    }
}
