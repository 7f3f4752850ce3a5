/*
 * Swallows every editor action key press from the text field it is attached to, because returning
 * true marks the action as handled; the activity reference is only stored.
 */
package oms.mmc.app.eightcharacters.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class ConsumingEditorActionListener implements TextView.OnEditorActionListener
{
    final UpdatePersonActivity activity;

    ConsumingEditorActionListener ( UpdatePersonActivity updatePersonActivity )
    {
        activity = updatePersonActivity;
    }

    @Override
    public boolean onEditorAction ( TextView textview , int i , KeyEvent keyevent )
    {
        return true;
    }
}
