/*
 * Reports the default zone's current offset from UTC in whole hours.
 */
package com.talvavan.lib.base.utils;

import java.util.TimeZone;

/**
 * 时区工具
 */
public class TimeZoneUtils {

    /**
     * 当前时区相对UTC的小时数（含夏令时），如东八区为8
     */
    public static int getTimeZoneOffsetHours() {
        TimeZone zone = TimeZone.getDefault();
        // Integer division truncates, so a +5:30 zone gives 5 and a -3:30 zone gives -3.
        return zone.getOffset(System.currentTimeMillis()) / (60 * 60 * 1000);
    }
}
