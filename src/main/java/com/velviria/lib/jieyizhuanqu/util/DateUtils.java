/*
 * Turns a compact birthday string into a Chinese date label.
 */
package com.velviria.lib.jieyizhuanqu.util;

/**
 * 生日的显示文字。
 */
public class DateUtils {

    /**
     * 生日 yyyyMMddHH（或只到日的 yyyyMMdd）写成 "yyyy年MM月dd日 HH时"；时辰不确定或没有时辰时
     * 只写到日。格式不对时原样返回。
     */
    public static String formatBirthday(String birthday, boolean isExactHour) {
        if (birthday == null || birthday.length() < 8) {
            return birthday;
        }
        String date = birthday.substring(0, 4) + "年" + birthday.substring(4, 6) + "月" + birthday.substring(6, 8) + "日";
        // E.g. "1990010212" with isExactHour gives "1990年01月02日 12时", while "19900102" gives only
        // the date even when isExactHour is true.
        if (isExactHour && birthday.length() >= 10) {
            return date + " " + birthday.substring(8, 10) + "时";
        }
        return date;
    }
}
