/*
 * Click handler for the debug-only web field: it records the click, then opens the field's trimmed
 * text as a web page in the owner fragment's context.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.view.View;
import android.widget.EditText;

import analytics.ClickTracker;
import oms.mmc.app.eightcharacters.activity.NotificationActivity;

class DebugWebClickListener implements View.OnClickListener {
    final PersonCenterFragment owner;
    final EditText inputField;

    DebugWebClickListener(PersonCenterFragment fragment, EditText editText) {
        owner = fragment;
        inputField = editText;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.onClick(v);
        String test = inputField.getText().toString();
        // Whitespace is trimmed, so an address pasted with a trailing space still opens.
        NotificationActivity.startBaziWeb(owner.getContext(), test.trim(), false);
    }
}
