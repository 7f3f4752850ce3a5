// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (not served): the authorised user's
// data of a platform. The stand-in never authorises anyone, so every value stays empty.
package cn.sharesdk.framework;

public class PlatformDb {

    public String getToken() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserGender() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }
}
