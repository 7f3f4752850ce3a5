/*
 * Text view that loads a string array named by the switch_list attribute when built and shows the
 * entry at the given index on setSwitchIndex.
 */
package oms.mmc.naming.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import oms.mmc.fortunetelling_lib.measuringtools.naming.R;

public class TextSwitchView extends TextView {
    
    private String[] switchTexts;

    public TextSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SwitchingView);
        int switchListResId = attributes.getResourceId(R.styleable.SwitchingView_switch_list, 0);
        // Unlike the image variant there is no zero-id check, so the switch_list attribute must be
        // set.
        switchTexts = getResources().getStringArray(switchListResId);
    }
    
    public void setSwitchIndex(int index){
        // The index must be within 0 to length minus 1, or the array access throws.
        this.setText(switchTexts[index]);
    }

}
