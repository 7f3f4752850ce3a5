/*
 * Negative-button handler for the push prompt built by YearPageChangeListener; it only logs the
 * dialog click with ClickTracker and leaves the local push setting unchanged.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.content.DialogInterface;

import analytics.ClickTracker;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {

  final YearPageChangeListener listener;

  CancelClickListener(YearPageChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ClickTracker.trackDialogClick(dialog, which);
  }
}
