/*
 * Lists the supported share platforms. Each maps to the name SharePlatformHelper passes to
 * ShareSDK.getPlatform.
 */
package com.velviria.core.share.constant;

/**
 * 分享用到的常量
 */
public class MMCShareConstant {

    /**
     * 可分享的平台，name 为 ShareSDK 中的平台名
     */
    public enum PlatformType {
        WECHAT("Wechat"),
        QQ("QQ");

        private final String platformName;

        PlatformType(String platformName) {
            this.platformName = platformName;
        }

        public String getPlatformName() {
            return platformName;
        }
    }
}
