/*
 * Gson model for one result tab; getData returns a new empty array instead of null when the JSON
 * has no data.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 结果页的一个分页：分页名和它的各段结果。
 */
public class TabResultData {
    @SerializedName("tab_name")
    private String tabName;
    private ResultData[] data;

    public String getTabName() {
        return tabName;
    }

    public ResultData[] getData() {
        return data == null ? new ResultData[0] : data;
    }
}
