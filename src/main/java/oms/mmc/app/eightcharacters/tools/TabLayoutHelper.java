/*
 * Changes a TabLayout's look by reaching into its first child, the strip that holds the tab views,
 * and giving each tab left and right margins converted from dp.
 */
package oms.mmc.app.eightcharacters.tools;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 的外观调整
 */
public class TabLayoutHelper {

    /**
     * 每个标签左右各留出 leftDp、rightDp 的边距，下方指示线随之变短
     */
    public static void setIndicatorMargin(TabLayout tabLayout, int leftDp, int rightDp) {
        // Assumes the strip is the first child and each tab uses LinearLayout params; if not, the
        // casts throw ClassCastException.
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        float density = tabLayout.getResources().getDisplayMetrics().density;
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3dp at density 1.5
            // is 4.5, stored as 5.
            params.leftMargin = (int) (leftDp * density + 0.5f);
            params.rightMargin = (int) (rightDp * density + 0.5f);
            tab.setLayoutParams(params);
        }
        tabLayout.invalidate();
    }
}
