/*
 * Gson model for the person on the result page. Only getGender guards against null, returning an
 * empty string; name and dateString may be null.
 */
package com.velviria.lib.jieyizhuanqu.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 结果页上的测算人：姓名、性别（"男"/"女"）和出生日期文字。
 */
public class UserData {
    private String name;
    private String gender;
    @SerializedName("date_string")
    private String dateString;

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender == null ? "" : gender;
    }

    public String getDateString() {
        return dateString;
    }
}
