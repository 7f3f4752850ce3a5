package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu SDK's user info (not served): the user id and a JSON text of user data.
 */
public class YSFUserInfo {

    public String userId;
    public String data;
}
