/*
 * Numeric wheel adapter that passes its range bounds to NumericWheelAdapter and shows each item as
 * the number followed by the localized minute suffix.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.res.Resources;

import oms.mmc.R;
import oms.mmc.widget.wheel.NumericWheelAdapter;

class MinuteWheelAdapter extends NumericWheelAdapter {

	final DatePickerView picker;
	final Resources resources;

	MinuteWheelAdapter(DatePickerView picker, Context context, int i, int j,
			Resources resources) {
		super(context, i, j);
		this.picker = picker;
		this.resources = resources;
	}

	@Override
	public CharSequence getItemText(int i) {
		// The argument is appended as it is, with no offset by the range minimum.
		return (new StringBuilder())
				.append(i)
				.append(resources.getString(R.string.oms_mmc_minute))
				.toString();
	}
}
