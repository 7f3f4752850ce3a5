/*
 * Lists the paid resources, each with its lock state images and a click action.
 */
package com.talvavan.lib.base.name.bean;

import java.util.List;

/**
 * 付费资源列表：每项的锁定与解锁图，以及点击的动作（action 102 打开网页，110 进入模块）与其内容。
 */
public class ApiPayListBean extends BaseApiBean<List<ApiPayListBean.DataBean>> {

    /**
     * Adds the images and the click action to PayServiceBean's fields. action is kept as text, so
     * comparisons use strings such as "102".
     */
    public static class DataBean extends PayServiceBean {
        private String lock_image;
        private String unlock_image;
        private String action;
        private String action_content;

        public String getLock_image() {
            return lock_image;
        }

        public String getUnlock_image() {
            return unlock_image;
        }

        public String getAction() {
            return action;
        }

        public String getAction_content() {
            return action_content;
        }
    }
}
