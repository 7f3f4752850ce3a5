/*
 * Converts the hour with Lunar.getLunarTime, then takes that result's index with
 * Lunar.getDiZhiIndex.
 */
package com.velviria.name.core.util;

import oms.mmc.numerology.Lunar;

/**
 * 起名模块的小工具
 */
public class PreferenceUtil {

    /**
     * 钟点（0-23）所在时辰的地支序号：23 点与 0 点为子（0），1、2 点为丑（1）……
     */
    public static int getDiZhiIndex(int hour) {
        return Lunar.getDiZhiIndex(Lunar.getLunarTime(hour));
    }
}
