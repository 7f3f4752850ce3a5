/*
 * Same click handling as BadgeClickListener, but bound to YunChengDevelopExampleFragment: it logs
 * the click with ClickTracker, calls hide(true) on the badge, then marks the badge read through
 * BadgeTools with the fragment's activity.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.view.View;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.tools.BadgeTools;
import q.rorbin.badgeview.f;

class ExampleBadgeClickListener implements View.OnClickListener {

  final YunChengDevelopExampleFragment fragment;
  final f badge;

  ExampleBadgeClickListener(YunChengDevelopExampleFragment fragment, f badge) {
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
