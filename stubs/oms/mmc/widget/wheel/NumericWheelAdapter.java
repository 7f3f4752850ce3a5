package oms.mmc.widget.wheel;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.widget.wheel.NumericWheelAdapter (not to be had): a
 * wheel of the whole numbers from minValue to maxValue; item i shows minValue + i.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(minValue + index);
    }
}
