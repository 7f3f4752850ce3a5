/*
 * Logs launch-page analytics. Each Event carries a Chinese label, which UmengUtils sends as the
 * value of the fixed "mmc_launch_page" event, using the application context.
 */
package com.velviria.core.share.util;

import android.content.Context;

import oms.mmc.tools.UmengUtils;

public class LaunchMobEventUtil {

    public static void logEvent(Context context, Event event) {
        UmengUtils.trackEventWithValue(context.getApplicationContext(),
                "mmc_launch_page", event.getMsg());
    }

    public enum Event {
        SHOW_LAUNCH_IMAGE("展示启动图"),
        ONCLICK_LAUNCH_IMAGE("点击启动图"),
        SHOW_DIALOG_IMAGE("展示弹窗"),
        ONCLICK_DIALOG_IMAGE("点击弹窗")
        ;

        /**
         * This label is what analytics receives, so renaming a constant leaves reports unchanged
         * but editing the text does not.
         */
        private String mMsg;

        Event(String msg) {
            mMsg = msg;
        }

        public String getMsg() {
            return mMsg;
        }
    }

}
