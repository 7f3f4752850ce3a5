package oms.mmc.app.base;

import android.widget.Button;

/**
 * Stand-in for the maker's SDK class oms.mmc.app.base.TopBarActivity (not to be had): BaseActivity
 * whose bar's right button its subclasses shape in setupTopRightButton (hidden by default).
 */
public class TopBarActivity extends BaseActivity {

    @Override
    protected void setupRightButton(Button rightButton) {
        setupTopRightButton(rightButton);
    }

    protected void setupTopRightButton(Button button) {
    }
}
