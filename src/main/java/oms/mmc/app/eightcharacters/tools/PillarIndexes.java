/*
 * Reads the stem and branch indexes of a Lunar chart's year, month, day and time pillars from
 * Lunar's cyclical values. Two fixed tables map those indexes to element codes 0 to 4, so stem
 * indexes must be 0 to 9 and branch indexes 0 to 11. The ...ByCycle methods first build a Lunar
 * for a given year, which turns a plain year number into that year's stem or branch.
 */
package oms.mmc.app.eightcharacters.tools;

import oms.mmc.numerology.Lunar;
import oms.mmc.numerology.LunarCalendarUtil;

public class PillarIndexes {
    /**
     * Indexed by stem index, ten entries. Stems pair up: for example, indexes 0 and 1 both map to
     * 1, and 6 and 7 both map to 0.
     */
    private static final int[] ELEMENT_INDEX_MAP = new int[]{1, 1, 3, 3, 4, 4, 0, 0, 2, 2};
    /**
     * Indexed by branch index, twelve entries, each an element code 0 to 4; for example, branches
     * 2 and 3 both map to 1.
     */
    private static final int[] ELEMENT_INDEX_MAP_1 = new int[]{2, 4, 1, 1, 4, 3, 3, 4, 0, 0, 4, 2};

    public static int getStemByCycle(int year) {
        // Month and day are fixed at 6, so the result depends only on year.
        Lunar lunar = LunarCalendarUtil.toLunar(year, 6, 6);
        return getYearStemIndex(lunar);
    }

    /**
     * 获取年柱的天干index
     */
    public static int getYearStemIndex(Lunar lunar) {
        return Lunar.getTianGanIndex(lunar.getCyclicalYear());
    }

    public static int getBranchByCycle(int year) {
        Lunar lunar = LunarCalendarUtil.toLunar(year, 6, 6);
        return getYearBranchIndex(lunar);
    }

    public static int getYearStemElement(Lunar lunar) {
        int yearSTemIndex = getYearStemIndex(lunar);
        return ELEMENT_INDEX_MAP[yearSTemIndex];
    }

    public static int getYearBranchIndex(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalYear());
    }

    public static int getYearBranchElement(Lunar lunar) {
        int yearBranchIndex = getYearBranchIndex(lunar);
        return ELEMENT_INDEX_MAP_1[yearBranchIndex];
    }

    public static int getDayStemIndex(Lunar lunar) {
        return Lunar.getTianGanIndex(lunar.getCyclicalDay());
    }

    public static int getDayStemElement(Lunar lunar) {
        int yearSTemIndex = getDayStemIndex(lunar);
        return ELEMENT_INDEX_MAP[yearSTemIndex];
    }

    public static int getDayBranchIndex(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalDay());
    }

    public static int getDayBranchElement(Lunar lunar) {
        int yearBranchIndex = getDayBranchIndex(lunar);
        return ELEMENT_INDEX_MAP_1[yearBranchIndex];
    }

    public static int getTimeStemIndex(Lunar lunar) {
        return Lunar.getTianGanIndex(lunar.getCyclicalTime());
    }

    public static int getTimeStemElement(Lunar lunar) {
        int yearSTemIndex = getTimeStemIndex(lunar);
        return ELEMENT_INDEX_MAP[yearSTemIndex];
    }
    public static int getTimeBranchIndex(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalTime());
    }

    public static int getTimeBranchElement(Lunar lunar) {
        int yearBranchIndex = getTimeBranchIndex(lunar);
        return ELEMENT_INDEX_MAP_1[yearBranchIndex];
    }

    public static int getMonthStemIndex(Lunar lunar) {
        return Lunar.getTianGanIndex(lunar.getCyclicalMonth());
    }

    public static int getMonthStemElement(Lunar lunar) {
        int yearSTemIndex = getMonthStemIndex(lunar);
        return ELEMENT_INDEX_MAP[yearSTemIndex];
    }

    public static int getMonthBranchIndex(Lunar lunar) {
        return Lunar.getDiZhiIndex(lunar.getCyclicalMonth());
    }

    public static int getMonthBranchElement(Lunar lunar) {
        int yearBranchIndex = getMonthBranchIndex(lunar);
        return ELEMENT_INDEX_MAP_1[yearBranchIndex];
    }
}
