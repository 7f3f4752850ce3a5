// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXMediaMessage (not served): a message WeChat
// hands to the app, with its payload object.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    /** The payload, e.g. a WXAppExtendObject. */
    public Object mediaObject;
}
