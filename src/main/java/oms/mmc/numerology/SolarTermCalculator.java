/*
 * Finds when the sun's apparent longitude reaches a term's angle. timeInMillis starts from a fixed
 * date guess and moves the time forward or back by the remaining angle, and apparentLongitude
 * evaluates the longitude at each try.
 */
package oms.mmc.numerology;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * 二十四节气的时刻：序号 0 为小寒，1 为大寒，2 为立春……23 为冬至，即太阳视黄经
 * 285°、300°、315°……270°。太阳视黄经按低精度公式（误差约一刻钟内）计算，再迭代求出到达的时刻。
 */
class SolarTermCalculator {

    private static final double DAY_MILLIS = 86400000d;
    private static final double TROPICAL_YEAR_DAYS = 365.2422;

    /**
     * 公历 year 年第 idx 个节气的时刻（默认时区）
     */
    static Calendar calendar(int year, int idx) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis(year, idx));
        return calendar;
    }

    static long timeInMillis(int year, int idx) {
        // For example, idx 2 gives 315 and idx 5 gives 360 % 360 = 0.
        double target = (285 + 15 * idx) % 360;
        // 节气约在每月 6 日、21 日前后
        Calendar guess = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        guess.clear();
        guess.set(year, idx / 2, idx % 2 == 0 ? 6 : 21);
        double millis = guess.getTimeInMillis();
        for (int i = 0; i < 20; i++) {
            double diff = target - apparentLongitude(millis);
            // Wraps the difference into [-180, 180), so a target near 0 doesn't cause a step of
            // almost a year.
            diff -= 360 * Math.floor((diff + 180) / 360);
            // The sun covers 360 degrees a year, so being 1 degree short moves the guess about
            // 1.01 days later.
            millis += diff / 360 * TROPICAL_YEAR_DAYS * DAY_MILLIS;
            if (Math.abs(diff) < 1e-6) {
                break;
            }
        }
        return Math.round(millis);
    }

    /**
     * 太阳视黄经（度）
     */
    private static double apparentLongitude(double millis) {
        // Julian centuries since J2000: millis divided by a day, plus 2440587.5, is the Julian
        // day.
        double t = (millis / DAY_MILLIS + 2440587.5 - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double longitude = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return longitude - 360 * Math.floor(longitude / 360);
    }
}
