/*
 * Re-lays out a TabLayout's tabs after layout so each gets an equal width plus side margins, which
 * narrows the indicator drawn beneath it.
 */
package com.velviria.lib.jieyizhuanqu.util;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * TabLayout 的下划线宽度：给每个标签左右留出边距，下划线随标签变窄。
 */
public class TabLayoutUtils {

    /**
     * leftDip、rightDip 是每个标签左右的边距（dp）。
     */
    public static void adjustIndicator(final TabLayout tabLayout, final int leftDip, final int rightDip) {
        // Posting waits until the tab views exist; running at once on a freshly inflated layout
        // could find no children.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Gives up silently when the first child is missing or is not a ViewGroup holding
                // the tabs.
                if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof ViewGroup)) {
                    return;
                }
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                // The cast truncates, e.g. 10 dp at density 2.75 is 27.5 px and becomes 27.
                int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                        tabLayout.getResources().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                        tabLayout.getResources().getDisplayMetrics());
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tab = strip.getChildAt(i);
                    tab.setPadding(0, 0, 0, 0);
                    // Width 0 with weight 1 splits the strip equally among tabs, whatever the
                    // length of their text.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    tab.setLayoutParams(params);
                    tab.invalidate();
                }
            }
        });
    }
}
