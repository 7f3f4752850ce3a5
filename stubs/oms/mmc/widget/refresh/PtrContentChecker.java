package oms.mmc.widget.refresh;

import android.view.View;

/**
 * Stand-in for the maker SDK's pull-to-refresh content check (oms.mmc.widget.refresh; the package
 * has no file in the first commit): the content may be pulled down when it is already scrolled to
 * its top.
 */
public class PtrContentChecker {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
