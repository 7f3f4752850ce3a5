/*
 * Gson model for one V3 order-list entry. The fields use the JSON key names directly, so renaming
 * a field stops it from being filled. InfoBean holds each person, with gender and birthday kept as
 * raw strings. info may be null when the JSON omits it.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import java.util.List;

/**
 * V3解疑订单列表的一项（字段名同接口）：测算名称、订单号、下单时间、结果网页和测算的人。
 */
public class V3OrderData {
    private String forecast_name;
    private String order_id;
    private String create_time;
    private String result_url;
    private List<InfoBean> info;

    public String getForecast_name() {
        return forecast_name;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getResult_url() {
        return result_url;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String username;
        private String gender;
        private String birthday;

        public String getUsername() {
            return username;
        }

        /** "0" 为女，其他为男 */
        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
