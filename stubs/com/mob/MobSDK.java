// Stand-in for MobSDK's com.mob.MobSDK (not served): there is no Mob service to register with
// here, and the ShareSDK platforms are stand-ins that report themselves unavailable, so init has
// nothing to set up.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
