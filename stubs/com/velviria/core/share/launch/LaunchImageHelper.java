package com.velviria.core.share.launch;

import android.app.Activity;
import android.content.Context;

import com.velviria.core.share.MMCLaunchImageTools;

/**
 * Stand-in for the launch-ad configuration download (the ad server can't be had; ads are not
 * rebuilt). No launch image is ever configured: getLaunchImage answers null, so nothing is
 * downloaded or shown, and download tells its listener at once that the guide may show.
 */
public class LaunchImageHelper {

    public static LaunchImageInfo getLaunchImage(Context context, int type) {
        return null;
    }

    public static void download(Activity activity, int type, boolean record, MMCLaunchImageTools.OnDownloadLinstener listener) {
        if (listener != null) {
            listener.showGuide();
        }
    }
}
