package oms.mmc.widget.refresh;

import android.view.View;

/**
 * Stand-in for the maker SDK's pull-to-refresh handler (oms.mmc.widget.refresh.PtrHandler; the
 * package has no file in the first commit): asked whether the content may be pulled down, and told
 * when a refresh begins.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
