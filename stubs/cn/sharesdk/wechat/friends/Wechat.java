// Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat (not served): the WeChat platform,
// unavailable here (see cn.sharesdk.framework.Platform).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
