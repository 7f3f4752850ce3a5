/*
 * Lists the pay tabs of the name page; each tab adds a pay id and a tab image to PayServiceBean.
 */
package com.talvavan.lib.base.name.bean;

import java.util.List;

/**
 * 名字页的付费标签。
 */
public class ApiPayTab extends BaseApiBean<List<ApiPayTab.DataBean>> {

    public static class DataBean extends PayServiceBean {
        private String pay_id;
        private String tab_image;

        public String getPay_id() {
            return pay_id;
        }

        public String getTab_image() {
            return tab_image;
        }
    }
}
