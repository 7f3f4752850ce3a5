package oms.mmc.util;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.DensityUtil (not to be had): dp to px, as
 * MMCUtil.dipToPx.
 */
public class DensityUtil {

    public static int dipToPx(Context context, float dp) {
        return MMCUtil.dipToPx(context, dp);
    }
}
