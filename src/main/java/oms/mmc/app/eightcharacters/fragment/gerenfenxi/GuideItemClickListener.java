/*
 * Routes taps on the four-entry guide grid of HealthAnalyzeFragment to
 * FragmentScrollTracker.trackTabEntry, translating each grid position into a different index.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi;

import android.view.View;

import oms.mmc.app.eightcharacters.adapter.baserainadapter.AdapterItemOnClickListener;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;

class GuideItemClickListener implements AdapterItemOnClickListener {
    private final HealthAnalyzeFragment fragment;

    GuideItemClickListener(HealthAnalyzeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view, int position) {
        // Grid positions follow the order of the list built in
        // HealthAnalyzeFragment.initGuideList. The values passed skip 1, which is the health
        // page's own index in PersonAnalyzeFragment's pager. For example, tapping position 1
        // passes 2. Positions above 3 do nothing.
        switch (position) {
            case 0:
                FragmentScrollTracker.trackTabEntry(fragment, 0);
                break;
            case 1:
                FragmentScrollTracker.trackTabEntry(fragment, 2);
                break;
            case 2:
                FragmentScrollTracker.trackTabEntry(fragment, 3);
                break;
            case 3:
                FragmentScrollTracker.trackTabEntry(fragment, 4);
                break;
        }

    }
}
