/*
 * Holds the module's process-wide settings in one eagerly created instance: the host replaces the
 * user, language and pay callback through setters, and module code reads them back through
 * getInstance(). Every field starts with a usable default, so reads made before the host
 * configures anything get an empty user, "zh_CN" and a callback that ignores results.
 */
package com.velviria.lib.jieyizhuanqu.config;

import com.velviria.lib.jieyizhuanqu.bean.JieYiClientData;

/**
 * 解疑模块的配置，由宿主在打开解疑页面前设好：当前用户（应用id、用户id、令牌、测算资料）、语言
 * 和支付结果回调。
 */
public class JieYiConfig {

    private static final JieYiConfig INSTANCE = new JieYiConfig();

    /**
     * Default user: empty app id, user id and token, and no client data, so getClientInfo()
     * returns null until the host sets a real user.
     */
    private UserInfo userInfo = new UserInfo("", "", "", null);
    private String language = "zh_CN";
    /**
     * No-op default, so callers can report a pay result without first checking whether the host
     * registered a callback.
     */
    private PayCallback payCallback = new PayCallback() {
        @Override
        public void onPaySuccess(String orderId) {
        }

        @Override
        public void onPayFailure(String orderId) {
        }
    };

    public static JieYiConfig getInstance() {
        return INSTANCE;
    }

    private JieYiConfig() {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public PayCallback getPayCallback() {
        return payCallback;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * 宿主收到解疑订单的支付结果。
     */
    public interface PayCallback {
        void onPaySuccess(String orderId);

        void onPayFailure(String orderId);
    }

    public static class UserInfo {
        private final String appId;
        private final String useId;
        private final String accessToken;
        private final JieYiClientData clientInfo;

        /**
         * All fields are final and there are no setters; to change the user, build a new UserInfo
         * and pass it to setUserInfo.
         */
        public UserInfo(String appId, String useId, String accessToken, JieYiClientData clientInfo) {
            this.appId = appId;
            this.useId = useId;
            this.accessToken = accessToken;
            this.clientInfo = clientInfo;
        }

        public String getAppId() {
            return appId;
        }

        public String getUseId() {
            return useId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public JieYiClientData getClientInfo() {
            return clientInfo;
        }
    }
}
