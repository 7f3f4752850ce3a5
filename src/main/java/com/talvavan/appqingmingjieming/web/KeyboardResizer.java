/*
 * Shrinks the activity's first content child to the visible window height while the soft keyboard
 * covers a large part of the screen, and restores it when the keyboard goes away. attach builds an
 * instance whose constructor registers a SoftKeyboardListener on the content view's tree. On every
 * global layout that listener records the original height once, then calls adjustLayout.
 * adjustLayout skips work when the visible height matches the last one it handled, so repeated
 * layouts with no change do not trigger another requestLayout.
 */
package com.talvavan.appqingmingjieming.web;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shrinks the activity's content view while the soft keyboard is shown, so the page stays visible.
 */
public class KeyboardResizer {
    boolean firstLayout = true;
    View contentView;
    private int previousVisibleHeight;
    int originalHeight;
    private FrameLayout.LayoutParams contentParams;

    private KeyboardResizer(Activity activity) {
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new SoftKeyboardListener(this, activity));
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    static void attach(Activity activity) {
        new KeyboardResizer(activity);
    }

    private int computeVisibleHeight(Activity activity) {
        final Rect decorWindowVisibleDisplayFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(decorWindowVisibleDisplayFrame);
        final int decorTopStart = decorWindowVisibleDisplayFrame.top;
        final Rect windowVisibleDisplayFrame = new Rect();
        contentView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, the decor frame's top offset is added back to the content frame's
            // height.
            return decorTopStart + windowVisibleDisplayFrame.bottom - windowVisibleDisplayFrame.top;
        }
        return windowVisibleDisplayFrame.bottom - windowVisibleDisplayFrame.top;
    }

    final void adjustLayout(Activity activity) {
        int computeVisibleHeight = computeVisibleHeight(activity);
        if (computeVisibleHeight != previousVisibleHeight) {
            final int usableHeightNow = contentView.getRootView().getHeight();
            final int heightDifference = usableHeightNow - computeVisibleHeight;
            // the keyboard counts as shown once it covers more than a quarter of the screen
            if ((heightDifference) > (usableHeightNow / 4)) {
                contentParams.height = usableHeightNow - heightDifference;
            } else {
                contentParams.height = originalHeight;
            }
            contentView.requestLayout();
            // Remembered only after a change, so the next layout with the same height is ignored.
            previousVisibleHeight = computeVisibleHeight;
        }
    }
}
