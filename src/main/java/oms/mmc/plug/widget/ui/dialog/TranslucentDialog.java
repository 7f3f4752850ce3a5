/*
 * Base dialog for both install and settings dialogs; it applies a translucent theme and, on
 * request, resizes its window from the display metrics.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import oms.mmc.plug.widget.modul.R;

/**
 * 半透明的Dialog，背景半透明
 */
public class TranslucentDialog extends Dialog {
    public TranslucentDialog(Context context) {
        super(context, R.style.TRANSLUCENTDialog);
    }

    /**
     * 设置Dialog的大小，高度为屏幕高度的88%，宽度为屏幕宽度
     */
    public void sizeToScreen() {
        Resources r = getContext().getResources();
        DisplayMetrics dis = r.getDisplayMetrics();
        double h = dis.heightPixels;
        int width = dis.widthPixels;

        double widthHeightRatio = 0.88;
        h *= widthHeightRatio;
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Casting truncates: a 1920-pixel-high screen gives 1920 × 0.88 = 1689.6, stored as 1689.
        lp.height = (int) (h);
        lp.width = width;
        getWindow().setAttributes(lp);
    }
}
