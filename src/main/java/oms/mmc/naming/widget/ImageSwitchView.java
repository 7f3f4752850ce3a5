/*
 * Image view that reads a resource array id from the switch_list attribute and, on setSwitchIndex,
 * shows the drawable stored at that index of the array.
 */
package oms.mmc.naming.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import oms.mmc.fortunetelling_lib.measuringtools.naming.R;

public class ImageSwitchView extends ImageView {
    
    private int switchListResId;

    public ImageSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SwitchingView);
        switchListResId = attributes.getResourceId(R.styleable.SwitchingView_switch_list, 0);
    }
    
    public void setSwitchIndex(int index){
        // With no switch_list attribute the id is 0 and setSwitchIndex does nothing; an entry
        // without a resource id gives 0.
        if(switchListResId!=0){
            TypedArray typedArray = getResources().obtainTypedArray(switchListResId);
            this.setImageResource(typedArray.getResourceId(index, 0));
        }
    }

}
