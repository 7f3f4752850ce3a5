package oms.mmc.util;

import android.content.Context;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.ChannelUtil (not to be had): the app's release
 * channel, the manifest meta-data UMENG_CHANNEL that the maker's UmengUtils reads too.
 */
public class ChannelUtil {

    public static String getChannel(Context context) {
        return MMCUtil.getMetaData(context, "UMENG_CHANNEL");
    }

    /** The channel of the store the app came from: the release channel here. */
    public static String getPlatformChannel(Context context) {
        return getChannel(context);
    }
}
