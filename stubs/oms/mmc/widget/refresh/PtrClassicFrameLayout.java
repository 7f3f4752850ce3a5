package oms.mmc.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the maker SDK's pull-to-refresh frame with the classic header
 * (oms.mmc.widget.refresh.PtrClassicFrameLayout; the package has no file in the first commit). The
 * header's "last updated" time is not drawn here, so the object it is kept for is not needed.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
    }
}
