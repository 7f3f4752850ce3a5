/*
 * On click, reads the name typed into the held EditText and opens NotificationActivity through
 * startBaziWeb, passing false as its flag.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.View;
import android.widget.EditText;

import analytics.ClickTracker;

class NotificationClickListener implements View.OnClickListener {
    final BaZiPersonCenterActivity activity;
    final EditText text;

    NotificationClickListener(BaZiPersonCenterActivity activity, EditText editText) {
        this.activity = activity;
        this.text = editText;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        // Surrounding whitespace is trimmed, so input made only of spaces reaches startBaziWeb as
        // an empty string.
        String name = text.getText().toString().trim();
        NotificationActivity.startBaziWeb(activity, name, false);
    }
}
