/*
 * Maps taps on the four-item analysis grid to the index passed to
 * FragmentScrollTracker.trackTabEntry. Positions 0, 1, 2 and 3 go to indices 0, 3, 4 and 1, so the
 * grid order need not match index order. Any other position does nothing.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.caiyunfenxi.view;

import android.view.View;

import oms.mmc.app.eightcharacters.adapter.baserainadapter.AdapterItemOnClickListener;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;

class CaiYunItemClickListener implements AdapterItemOnClickListener {

    final CaiYunFragment fragment;

    CaiYunItemClickListener(CaiYunFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v, int pos) {
        switch (pos) {
            case 0:
                FragmentScrollTracker.trackTabEntry(fragment, 0);
                break;
            case 1:
                FragmentScrollTracker.trackTabEntry(fragment, 3);
                break;
            case 2:
                FragmentScrollTracker.trackTabEntry(fragment, 4);
                break;
            case 3:
                FragmentScrollTracker.trackTabEntry(fragment, 1);
                break;
        }
    }
}
