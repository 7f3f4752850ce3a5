package oms.mmc.versionhelper;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.versionhelper.VersionHelper (not to be had): the
 * app's version helper that MMCApplication hands out. The code in the tree only passes it on, so
 * it has nothing to keep of the context it is made for.
 */
public class VersionHelper {
    public VersionHelper(Context context) {
    }
}
