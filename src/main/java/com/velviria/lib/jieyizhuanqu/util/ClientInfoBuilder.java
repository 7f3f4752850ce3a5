/*
 * Joins name, gender and formatted birthday with two spaces, leaving out an empty name or
 * birthday.
 */
package com.velviria.lib.jieyizhuanqu.util;

import android.text.TextUtils;

/**
 * 详情页顶部的用户资料一行：姓名 性别 生日。
 */
public class ClientInfoBuilder {

    public static String build(String name, String gender, String birthday, boolean isExactHour) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(name)) {
            builder.append(name).append("  ");
        }
        // Gender is always appended; e.g. ("A", "男", "19900102", false) gives "A  男  1990年01月02日".
        builder.append(gender);
        if (!TextUtils.isEmpty(birthday)) {
            builder.append("  ").append(DateUtils.formatBirthday(birthday, isExactHour));
        }
        return builder.toString();
    }
}
