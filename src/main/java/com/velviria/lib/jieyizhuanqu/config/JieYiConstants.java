/*
 * Collects the module's fixed strings: a log prefix, the refresh broadcast action, request URLs
 * built on one host constant, and the gender label mapping. Everything is static; only getHomeUrl
 * computes its value at call time.
 */
package com.velviria.lib.jieyizhuanqu.config;

import com.talvavan.lib.base.ServerSettings;

/**
 * 解疑模块的常量：日志格式、接口地址、性别文字。
 */
public class JieYiConstants {

    /** 刷新用户资料的广播（BaseJieYiFragment 收到后调用 onRefreshBroadcast） */
    public static final String ACTION_REFRESH = "com.velviria.lib.jieyizhuanqu.action.REFRESH";

    private static final String LOG_TAG = "[解疑专区] ";

    /**
     * 给日志加上模块前缀。
     */
    public static String format(String message) {
        // For example, format("x") returns "[解疑专区] x".
        return LOG_TAG + message;
    }

    /**
     * 解疑的接口地址。
     */
    public static class ApiConfig {
        /**
         * Every endpoint constant below is built from this host, so changing it moves all request
         * paths together.
         */
        private static final String HOST = "https://jieyi.example";

        public static final String ORDER_LIST = HOST + "/jieyi/v2/order/list";
        public static final String SYNC_USER_ID = HOST + "/jieyi/v2/user/sync";
        public static final String LOOK_ORDER = HOST + "/jieyi/v3/order/list";
        public static final String SYNC_ORDER = HOST + "/jieyi/v3/order/sync";
        public static final String CREATE_ORDER = HOST + "/jieyi/v3/order/create";
        public static final String UNLOCK_ORDER = HOST + "/jieyi/v3/order/unlock";
        /** 原生结果页的数据地址，后面接订单号 */
        public static final String RESULT_URL = HOST + "/jieyi/v2/order/result/";
        /** 删除订单的地址，后面接订单号 */
        public static final String deleteOrderUrl = HOST + "/jieyi/v2/order/delete/";

        /**
         * 解疑首页（在线参数 obtain_home_url 可以替换）；网页不经 OkGo，地址在这里经 ServerSettings。
         */
        public static String getHomeUrl() {
            // Computed on each call rather than stored, so the result reflects whatever
            // ServerSettings.url returns at that moment.
            return ServerSettings.url(HOST + "/jieyi/home");
        }
    }

    /**
     * 性别：1为男，其他为女。
     */
    public static class GenderFormatter {
        public static String format(int gender) {
            // Only the exact value 1 gives 男; 0, 2 or any other number gives 女.
            return gender == 1 ? "男" : "女";
        }
    }
}
