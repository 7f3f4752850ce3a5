/*
 * Shares the app through MMCUtil.share: the app name fills both leading text arguments and is the
 * format argument of the share message.
 */
package oms.mmc.app.eightcharacters.tools;

import android.app.Activity;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.util.MMCUtil;

/**
 * 分享八字排盘应用
 */
public class ShareHelper {

    public static void share(Activity activity) {
        String appName = activity.getString(R.string.eightcharacters_app_name);
        MMCUtil.share(activity, appName, appName, activity.getString(R.string.eightcharacters_share_app_message, appName));
    }
}
