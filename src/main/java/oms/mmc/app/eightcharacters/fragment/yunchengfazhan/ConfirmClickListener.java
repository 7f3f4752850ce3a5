/*
 * Positive-button handler for the push prompt built by YearPageChangeListener: after logging the
 * click with ClickTracker, it turns local push on in AppPreferences using the application context
 * of that listener's fragment.
 */
package oms.mmc.app.eightcharacters.fragment.yunchengfazhan;

import android.content.DialogInterface;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.tools.AppPreferences;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {

  final YearPageChangeListener listener;

  ConfirmClickListener(YearPageChangeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ClickTracker.trackDialogClick(dialog, which);
    AppPreferences.setLocalPushEnabled(listener.fragment.appContext, true);
  }
}
