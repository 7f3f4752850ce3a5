/*
 * Opens SettingDialog on a plain activity, flips the holiday checkbox and presses Save. It then
 * checks that AlmanacPreferences.isInternationalEnabled holds the opposite of the box's first
 * state and that the last broadcast sent is the widget's update-setting action.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import oms.mmc.almanac.preference.AlmanacPreferences;
import oms.mmc.plug.widget.modul.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The almanac widget's settings dialog: a choice made in it is stored, and Save tells the widget.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingDialogTest {

    @Test
    public void theHolidayChoiceIsStoredAndSaveUpdatesTheWidget() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingDialog dialog = new SettingDialog(activity);
        dialog.show();

        CheckBox holiday = (CheckBox) dialog.findViewById(R.id.alc_dialog_jiejiari_cbx);
        // The first state is read rather than assumed, so the test holds whatever default the
        // preference has.
        boolean before = holiday.isChecked();
        holiday.performClick();
        dialog.findViewById(R.id.alc_dialog_save).performClick();

        assertEquals(!before, AlmanacPreferences.isInternationalEnabled(activity));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertFalse(sent.isEmpty());
        // Only the last broadcast is checked, since others may have been sent before Save.
        assertEquals("com.velviria.action.ACTION_UPDATE_SETTING", sent.get(sent.size() - 1).getAction());
    }
}
