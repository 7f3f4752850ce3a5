/*
 * Maps a row index and a column index through SHISHEN_TABLE to a position in the
 * oms_mmc_shishen_jian string array, and returns the name stored there. The array is loaded from
 * resources on each call.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.content.res.Resources;

import oms.mmc.app.eightcharacters.R;

public class ShishenNameLookup {
    /**
     * The table is 10 by 10, so both indexes must be 0 to 9. Each row holds every value from 0 to
     * 9 exactly once, and each diagonal entry is 0.
     */
    static final int[][] SHISHEN_TABLE = new int[][]{
            {0, 1, 3, 2, 5, 4, 7, 6, 9, 8},
            {1, 0, 2, 3, 4, 5, 6, 7, 8, 9},
            {9, 8, 0, 1, 3, 2, 5, 4, 7, 6},
            {8, 9, 1, 0, 2, 3, 4, 5, 6, 7},
            {7, 6, 9, 8, 0, 1, 3, 2, 5, 4},
            {6, 7, 8, 9, 1, 0, 2, 3, 4, 5},
            {5, 4, 7, 6, 9, 8, 0, 1, 3, 2},
            {4, 5, 6, 7, 8, 9, 1, 0, 2, 3},
            {3, 2, 5, 4, 7, 6, 9, 8, 0, 1},
            {2, 3, 4, 5, 6, 7, 8, 9, 1, 0}
    };

    public static String getShishenName(Context context, int rowIndex, int nameIndex) {
        return getShishenNameFromResources(context.getResources(), rowIndex, nameIndex);
    }

    public static String getShishenNameFromResources(Resources resources, int rowIndex, int nameIndex) {
        String[] shishenNames = resources.getStringArray(R.array.oms_mmc_shishen_jian);
        // Example: row 2, column 3 gives 1, so shishenNames[1] is returned.
        return shishenNames[SHISHEN_TABLE[rowIndex][nameIndex]];
    }
}
