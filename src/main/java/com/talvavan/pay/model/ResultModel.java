/*
 * Generic Gson wrapper for one page of a paged list: T is the item type and Meta.Page holds the
 * position, so current 2 with totalPage 5 is page two of five.
 */
package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分页列表结果：list 为本页数据，meta.page 为页码信息
 */
public class ResultModel<T> {
    /**
     * Null when the response has no list.
     */
    private List<T> list;
    private Meta meta;

    public static class Meta {
        private Page page;

        public Page getPage() {
            return page;
        }
    }

    public static class Page {
        private int current;
        @SerializedName("total_page")
        private int totalPage;

        public int getCurrent() {
            return current;
        }

        public int getTotalPage() {
            return totalPage;
        }
    }

    public List<T> getList() {
        return list;
    }

    public Meta getMeta() {
        return meta;
    }
}
