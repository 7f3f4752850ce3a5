package oms.mmc.util;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.MMCConstants (not to be had): where crash
 * reports are kept on external storage (one folder per app key under it).
 */
public class MMCConstants {

    public static final String CRASH_ROOT_DIR =
            new File(Environment.getExternalStorageDirectory(), "mmc" + File.separator + "crash").getAbsolutePath();
}
