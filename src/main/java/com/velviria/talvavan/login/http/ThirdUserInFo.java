/*
 * Carries one third-party sign-in result as plain mutable fields with getters and setters that
 * check nothing, so an unset platform reads as 0 and unset strings read as null.
 */
package com.velviria.talvavan.login.http;

/**
 * 第三方（微信、QQ）授权得到的用户信息，由 ThirdLoginHelper 填写，LoginApi.thirdPartyLogin 上传。
 */
public class ThirdUserInFo {

    // 1: 微信, 2: QQ
    private int platform;
    /**
     * openid and token identify the authorized account; gender is kept as a String, not a number.
     */
    private String openid;
    private String token;
    private String nickName;
    private String avatar;
    private String gender;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
