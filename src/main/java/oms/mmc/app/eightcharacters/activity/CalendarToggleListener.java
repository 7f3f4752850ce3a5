/*
 * Switches the contact list in UpdatePersonActivity between two calendar display types and updates
 * the label that names the current one.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;

import analytics.ClickTracker;

class CalendarToggleListener implements View.OnClickListener {
    final UpdatePersonActivity activity;

    CalendarToggleListener(UpdatePersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Null is checked before size(), so an unloaded or empty list leaves both the type and the
        // label untouched.
        if (activity.contacts == null) {
            return;
        }
        if (activity.contacts.size() == 0) {
            return;
        }

        // Type 0 becomes 1 with the label 公历; any other value becomes 0 with 农历.
        if (activity.adapter.getCalendarType() == 0) {
            activity.adapter.setCalendarType(1);
            activity.calendarTypeText.setText("公历");
        } else {
            activity.adapter.setCalendarType(0);
            activity.calendarTypeText.setText("农历");
        }
    }
}
