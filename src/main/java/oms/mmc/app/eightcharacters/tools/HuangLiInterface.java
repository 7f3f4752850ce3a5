/*
 * Declares read-only accessors for one day's calendar data, all as getters without parameters.
 * They cover the underlying Lunar object and the solar, lunar and cyclical year, month, day and
 * time values. They also cover solar-term dates, holiday and weekend flags, and several index and
 * text fields.
 */
package oms.mmc.app.eightcharacters.tools;

import java.util.Calendar;
import java.util.List;

import oms.mmc.numerology.Lunar;

public interface HuangLiInterface {


    Lunar getLunar();
    Calendar getJieQi();

    Calendar getZhongQi();

    int[][] getJiuGongFeiXing();

    /**
     * Entries are typed as Object, so callers must check or cast each one.
     */
    List<Object> getFestivalList();

    boolean isWeekEnd();

    int getZhengCongAnimal();

    int getWeek();

    String getFuJiu();

    boolean isDiaoXiu();

    boolean isPublicHoliday();
    int getCyclicalDay();

    int getIndexXingXiu();

    int getIndexJianChu();

    String getYiStr();

    int getSolarDay();

    int getLunarYear();

    int getLunarDay();

    int getChongshaFangwei();

    int getCyclicalTime();

    int getIndexJieQi();

    int getAnimal();

    String getXiongShen();

    int getSolarYear();

    boolean isHoliday();

    String getTaiShen();

    int getSolarMonth();

    int getIndexWuXing();

    String getJiStr();

    int getLunarMonth();

    int getLunarTime();

    int getWeekOfMonth();

    int getChongshaNiansui();

    int getCyclicalYear();

    String getJiShen();

    int getCyclicalMonth();
}
