/*
 * Translates a tapped tab position into the section index that FragmentScrollTracker scrolls the
 * fragment to.
 */
package oms.mmc.app.eightcharacters.fragment.gerenfenxi.hunlianjianyi.view;

import android.view.View;

import oms.mmc.app.eightcharacters.adapter.baserainadapter.AdapterItemOnClickListener;
import oms.mmc.app.eightcharacters.tools.FragmentScrollTracker;

/**
 * tab滚动到指定位置
 *
 */
class TabClickListener implements AdapterItemOnClickListener {
    final MarriageAdviceFragment fragment;

    TabClickListener(MarriageAdviceFragment marriageAdviceFragment) {
        this.fragment = marriageAdviceFragment;
    }

    @Override
    public void onClick(View v, int position) {
        // Tab order differs from section order: tabs 0, 1, 2 and 3 scroll to sections 0, 2, 4 and
        // 1 respectively. Any other position does nothing.
        switch (position) {
            case 0:
                FragmentScrollTracker.scrollTo(this.fragment, 0);
                break;
            case 1:
                FragmentScrollTracker.scrollTo(this.fragment, 2);
                break;
            case 2:
                FragmentScrollTracker.scrollTo(this.fragment, 4);
                break;
            case 3:
                FragmentScrollTracker.scrollTo(this.fragment, 1);
                break;
            default:
                break;
        }
    }
}
