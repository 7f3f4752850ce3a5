// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WXAppExtendObject (not served): the app-extend
// payload of a WeChat message, with its extra text.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
