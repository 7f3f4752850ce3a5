/*
 * Handles a click for BaziPersonAnalyzeFragment by logging it with ClickTracker, calling
 * hide(true) on the stored badge and marking the badge read through BadgeTools with the fragment's
 * activity.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.tools.BadgeTools;
import q.rorbin.badgeview.f;

class BadgeClickListener implements View.OnClickListener {

  final BaziPersonAnalyzeFragment fragment;
  final f badge;

  BadgeClickListener(BaziPersonAnalyzeFragment fragment, f badge) {
    this.fragment = fragment;
    this.badge = badge;
  }

  @Override
  public void onClick(View v) {
    ClickTracker.trackClick(v);
    badge.hide(true);
    BadgeTools.markBadgeRead(fragment.getActivity());
  }
}
