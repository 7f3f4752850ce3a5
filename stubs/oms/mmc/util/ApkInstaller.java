package oms.mmc.util;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.ApkInstaller (not to be had): asks the system
 * installer to install a downloaded APK, handing it over through MMCUtil.getFileUri.
 */
public class ApkInstaller {

    public static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(MMCUtil.getFileUri(context, apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
