/*
 * Routes taps on the guide grid of CareerFragment to FragmentScrollTracker.trackTabEntry,
 * translating grid positions into different indices.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi;

import android.view.View;

import oms.mmc.app.eightcharacters.adapter.baserainadapter.AdapterItemOnClickListener;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;

class NavigateItemClickListener implements AdapterItemOnClickListener {
    private final CareerFragment fragment;

    NavigateItemClickListener(CareerFragment careerFragment) {
        fragment = careerFragment;
    }

    @Override
    public void onClick(View view, int position) {
        // The values passed skip 4, which is the career page's index in PersonAnalyzeFragment's
        // pager. Position 3 maps back to 1, the health page. Any other position is ignored.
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
                FragmentScrollTracker.trackTabEntry(fragment, 1);
                break;
            default:
                break;
        }
    }
}
