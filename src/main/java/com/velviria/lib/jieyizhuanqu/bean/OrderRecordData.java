/*
 * Gson model for one order-list entry. SerializedName maps the snake_case JSON keys to the fields,
 * while info is matched by its own name. Each InfoBean is one person in the order, with gender and
 * birthday kept as raw strings.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 解疑订单列表的一项：问题、订单号、下单时间、结果网页（没有时用原生结果页）和测算的人。
 */
public class OrderRecordData {
    @SerializedName("ask_id")
    private String askId;
    @SerializedName("ask_title")
    private String askTitle;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("result_url")
    private String resultUrl;
    /**
     * Null when the JSON has no info, and the getter returns it unchanged.
     */
    private List<InfoBean> info;

    public String getAskId() {
        return askId;
    }

    public String getAskTitle() {
        return askTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private String gender;
        private String birthday;

        public String getName() {
            return name;
        }

        public String getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
