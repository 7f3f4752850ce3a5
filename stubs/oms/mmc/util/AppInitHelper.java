package oms.mmc.util;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.AppInitHelper (not to be had): the same start-up
 * step as AppInitManager.init, which does nothing here.
 */
public class AppInitHelper {

    public static void init(Context context) {
        AppInitManager.getInstance().init();
    }
}
