package oms.mmc.widget.wheel;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.widget.wheel.AbstractWheelTextAdapter (not to be
 * had): the items of a wheel as text, counted by getItemsCount and read by getItemText.
 */
public abstract class AbstractWheelTextAdapter {
    protected AbstractWheelTextAdapter(Context context) {
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);
}
