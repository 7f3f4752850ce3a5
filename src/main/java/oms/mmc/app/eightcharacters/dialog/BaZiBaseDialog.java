/*
 * Base dialog that applies the app's dialog theme by default and can stretch its window to the
 * display size, anchored at the top.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import oms.mmc.app.eightcharacters.R;

/**
 * 自己的 Dialog
 *
 */

public class BaZiBaseDialog extends Dialog {

    public BaZiBaseDialog(Context context) {
        this(context, R.style.Eightcharacters_Bazi_Dialog);
    }

    public BaZiBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 设置全屏宽度的顶部
     */
    public void setFullWidthTop() {
        DisplayMetrics mDisplayMetrics = getContext().getResources().getDisplayMetrics();
        final int height = mDisplayMetrics.heightPixels;
        final int width = mDisplayMetrics.widthPixels;

        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();

        // Both dimensions take the full display in pixels, so on a 1080×1920 screen the window
        // becomes 1080×1920, not only full width.
        mLayoutParams.height = height;
        mLayoutParams.width = width;
        mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        getWindow().setAttributes(mLayoutParams);

    }
}
