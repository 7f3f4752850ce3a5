/*
 * Tip dialog sized to the whole screen whose only control, an image button, closes it through
 * ShiLiCloseListener.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.content.Context;
import android.widget.ImageView;

import oms.mmc.app.eightcharacters.R;

public class ShiLiTipDialog extends BaZiBaseDialog {

    public ShiLiTipDialog(Context context) {
        super(context);
        setContentView(R.layout.bazi_dialog_lishi_tip);
        setFullWidthTop();

        ImageView imageView = (ImageView) findViewById(R.id.baZiShiLiDialogCloseButton);
        imageView.setOnClickListener(new ShiLiCloseListener(this));
    }
}
