package oms.mmc.versionhelper;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.versionhelper.VersionHelper (not to be had): the
 * app's version helper that MMCApplication hands out. The code in the tree only passes it on, so
 * it keeps just the application context it was made for.
 */
public class VersionHelper {
    private final Context context;

    public VersionHelper(Context context) {
        this.context = context.getApplicationContext();
    }
}
