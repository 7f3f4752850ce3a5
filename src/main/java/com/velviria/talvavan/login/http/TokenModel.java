/*
 * Holds the token pair and its timing values as plain fields; only toString does any work,
 * printing the times and scope but neither token.
 */
package com.velviria.talvavan.login.http;

import java.util.List;

/**
 * 登录令牌：access_token、refresh_token、有效期 expire_in（秒）和登录时间 login_time（毫秒），
 * 由 LoginJsonParser.parseTokenModel 从服务器返回的 JSON 解析得到。
 */
public class TokenModel {

    private String accessToken;
    private String refreshToken;
    private long expireTime;
    private long loginTime;
    /**
     * Written through setScope and read only inside toString.
     */
    private List<String> scope;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public void setScope(List<String> scope) {
        this.scope = scope;
    }

    /**
     * 日志用，令牌本身不输出
     */
    @Override
    public String toString() {
        // E.g. expireTime 7200, loginTime 0 and scope null print "TokenModel{expireTime=7200,
        // loginTime=0, scope=null}".
        return "TokenModel{expireTime=" + expireTime + ", loginTime=" + loginTime + ", scope=" + scope + "}";
    }
}
