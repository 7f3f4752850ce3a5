/*
 * Holds one moment as both a Gregorian date and a lunar date, and derives the sexagenary cycle
 * indexes for its year, month, day and two-hour period. Static helpers turn those indexes into
 * strings from app resources. set stores the dates and then runs setupCyclicalData, which reads
 * solar-term times to decide where year and month boundaries fall. Cycle indexes are plain ints:
 * the stem is index % 10 and the branch is index % 12, so one number addresses both resource
 * arrays.
 */
package oms.mmc.numerology;

import android.content.Context;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

import oms.mmc.R;

/**
 * 公历与农历日期数据及干支计算
 */
public class Lunar implements Serializable {
    private Calendar solar; // 公历
    /**
     * lunarMonth encodes a leap month as the month number plus 12; lunarTime is a two-hour period
     * index from 0 to 12, where getLunarTime yields 12 only for hour 23.
     */
    private int lunarYear, lunarMonth, lunarDay, lunarTime; // 农历年月日时辰
    /**
     * solarMonth is the zero-based Calendar.MONTH value, which is why toString adds one.
     */
    private int solarYear, solarMonth, solarDay, solarHour, solarMinute; // 公历年月日时分
    /**
     * Set when lunarMonth is above 12, so it marks a leap month, not a leap year.
     */
    private boolean isLeapYear;
    private boolean isOverSpring;
    private int cyclicalYear = 0; //年对应干支
    private int cyclicalMonth = 0; // 月对应干支
    private int cyclicalDay = 0; // 日对应干支
    private int cyclicalTime = 0; // 时对应干支


    Lunar() {
    }

    public static String getAnimal(Context context, int header) {
        String[] animals = context.getResources().getStringArray(R.array.oms_mmc_animals);
        return animals[header];
    }

    public static int getAnimalIndex(int year) {
        return (year - 4) % 12;
    }

    public static String getCyclicalString(Context context, int cyclicalYear) {
        String[] tiangan = context.getResources().getStringArray(R.array.oms_mmc_tian_gan);
        String[] dizhi = context.getResources().getStringArray(R.array.oms_mmc_di_zhi);
        String year = tiangan[getTianGanIndex(cyclicalYear)];
        String zhi = dizhi[getDiZhiIndex(cyclicalYear)];
        return year + zhi;
    }

    @Deprecated
    public static int getCyclicalTime(Context context, Lunar lunar, int lunarTime) {
        lunarTime = lunarTime != 12 ? lunarTime : 0;
        return getSixtyYearCyclica(lunar.getCyclicalDay() % 10 % 5 * 2 + lunarTime, lunarTime);
    }

    /**
     * 根据日干支与时辰序数计算时干支序数
     */
    public static int getCyclicalTime(Lunar lunar, int lunarTime) {
        // Folding 12 to 0 keeps the stem sum below from shifting by 12, which would move the stem
        // by 2.
        lunarTime = lunarTime != 12 ? lunarTime : 0;
        // The day stem (cyclicalDay % 10) taken modulo 5 and doubled gives the stem of period 0,
        // and adding the period index advances it. Example: cyclicalDay 13 and period 4 give 3 * 2
        // + 4 = 10, and getSixtyYearCyclica(10, 4) returns 40, whose stem is 40 % 10 = 0 and
        // branch is 40 % 12 = 4.
        return getSixtyYearCyclica(lunar.getCyclicalDay() % 10 % 5 * 2 + lunarTime, lunarTime);
    }

    public static int getCyclicalYear(int year) {
        // Example: 2024 gives (124 + 36) % 60 = 40; Math.abs turns the negative remainder for
        // years before 1864 positive, e.g. 1863 gives 1.
        return Math.abs((year - 1900 + 36) % 60);
    }

    public static int getDiZhiIndex(int index) {
        return index % 12;
    }

    public static String getDiZhiString(Context context, int index) {
        String[] dizhi = context.getResources().getStringArray(R.array.oms_mmc_di_zhi);
        int dizhiIndex = Lunar.getDiZhiIndex(index);
        return dizhi[dizhiIndex];
    }

    public static Lunar getInstance() {
        return LunarCalendarUtil.fromCalendar(Calendar.getInstance());
    }

    public static String getJieQiString(Context context, int header) {
        String[] jieqi = context.getResources().getStringArray(R.array.oms_mmc_jieqi);
        return jieqi[header];
    }

    public static String getLunarDateString(Context context, Lunar lunar) {
        return getLunarYearString(context, lunar.lunarYear) + context.getString(R.string.oms_mmc_year) + getLunarMonthString(context, lunar) + getLunarDayString(context, lunar);
    }

    public static String getLunarDayGanzhi(Context context, Lunar lunar) {
        return getCyclicalString(context, lunar.getCyclicalDay());
    }

    public static String getLunarDayString(Context context, int day) {
        String[] days = context.getResources().getStringArray(R.array.oms_mmc_lunar_day);
        // day is 1-based; the array index is day - 1.
        return days[day - 1];
    }

    public static String getLunarDayString(Context context, Lunar lunar) {
        return getLunarDayString(context, lunar.lunarDay);
    }

    public static String getLunarMonthGanzhi(Context context, Lunar lunar) {
        return getCyclicalString(context, lunar.getCyclicalMonth());
    }

    public static String getLunarMonthString(Context context, int month) {
        String[] lunarmonth;

        // Months above 12 are leap months: 14 reads index 1 of the leap-month array, and 2 reads
        // index 1 of the regular one. Returns null for 0 or for anything past the chosen array's
        // end.
        if (month > 12) {
            lunarmonth = context.getResources().getStringArray(R.array.oms_mmc_leap_month);
            month -= 12;
        } else {
            lunarmonth = context.getResources().getStringArray(R.array.oms_mmc_lunar_month);
        }
        if (--month >= 0 && month < lunarmonth.length)
            return lunarmonth[month];
        return null;
    }

    public static String getLunarMonthString(Context context, Lunar lunar) {
        return getLunarMonthString(context, lunar.lunarMonth);
    }

    public static int getLunarTime(int hour) {
        // Hour 23 maps to 12; other hours pair up as (hour + 1) / 2, so 0 gives 0, 1 and 2 give 1,
        // and 22 gives 11.
        if (hour == 23) {
            return 12;
        } else {
            return (hour + 1) / 2;
        }
    }

    public static String getLunarTimeGanzhi(Context context, Lunar lunar) {
        return getCyclicalString(context, lunar.getCyclicalTime());
    }

    /**
     * 获取时辰
     */
    @Deprecated
    public static String getLunarTimeString(Context context, int hour) {
        // Period 12 reads the same entry as period 0.
        if (hour == 12) {
            hour = 0;
        }
        String[] lunartime = context.getResources().getStringArray(R.array.oms_mmc_time);
        return lunartime[hour];
    }

    public static String getLunarTimeStringZaowan(Context context, int hour, boolean gotozaowan) {
        int lunarTime = getLunarTime(hour);
        // Without the flag, hour 12 keeps getLunarTime's value of 6, and hour 23 folds from 12
        // down to 0. With the flag, hour 0 selects index 13 and hour 23 keeps 12, so the array
        // needs at least 14 entries.
        if (!gotozaowan && hour == 12) {
        } else if (gotozaowan && hour == 0) {
            lunarTime = 13;
        } else if (gotozaowan && hour == 23) {
        } else {
            lunarTime = lunarTime % 12;
        }
        String[] lunartime = context.getResources().getStringArray(R.array.oms_mmc_time);
        return lunartime[lunarTime];
    }

    public static String getLunarYearGanzhi(Context context, Lunar lunar) {
        return getCyclicalString(context, lunar.getCyclicalYear());
    }

    public static String getLunarYearString(Context context, int year) {
        // No % 60 is needed because getCyclicalString reduces by 10 and by 12; e.g. 2000 gives
        // 136, with stem 6 and branch 4.
        int cyclicalYear = year - 1900 + 36;
        return getCyclicalString(context, cyclicalYear);
    }

    public static String getLunarYearString(Context context, Lunar lunar) {
        return getLunarYearString(context, lunar.lunarYear);
    }

    public static String getNaYingWuXing(Context context, int index) {
        String[] wuxings = context.getResources().getStringArray(R.array.oms_mmc_nayin_wuxing);
        return wuxings[index];
    }

    public static String getNaYingWuXingFromCyclica(Context context, int cyclicalYear) {
        // Each pair of consecutive cycle indexes shares one entry: 34 and 35 both give 17.
        cyclicalYear = cyclicalYear % 60;
        return getNaYingWuXing(context, (cyclicalYear - cyclicalYear % 2) / 2);
    }

    public static String getRiZhiWuxing(Context context, int day) {
        String[] dizhiwuxing = context.getResources().getStringArray(R.array.oms_mmc_rizhi_wuxing);
        return dizhiwuxing[day];
    }

    public static String getRiganWuxing(Context context, int day) {
        String[] tianganwuxing = context.getResources().getStringArray(R.array.oms_mmc_rigan_wuxing);
        return tianganwuxing[day];
    }

    public static String getRiganWuxingFromLunar(Context context, Lunar lunar) {
        return getRiganWuxing(context, getTianGanIndex(lunar.getCyclicalDay()));
    }

    /**
     * 计算对应时辰六十年甲子
     *
     * @param g          天干序数
     * @param lunarhours 时支序数
     */
    public static int getSixtyYearCyclica(int g, int lunarhours) {
        // Adding |g| * 10 lifts a negative g to a non-negative value with the same remainder, e.g.
        // -3 gives 27 % 10 = 7; the branch line does the same with 12.
        int tiangan = (g + Math.abs(g) * 10) % 10;

        int dizhi = (lunarhours + Math.abs(lunarhours) * 12) % 12;

        // For a stem and branch of equal parity the difference halves exactly, and cha picks which
        // of six runs of ten holds the pair. Example: stem 1 and branch 3 give cha -1, then 5, and
        // 51 has 51 % 10 = 1 and 51 % 12 = 3.
        int cha = (tiangan - dizhi) / 2;
        cha = (cha + 6) % 6;
        return cha * 10 + tiangan;
    }

    public static Calendar getSolarTermCalendar(int year, int idx) {
        return SolarTermCalculator.calendar(year, idx);
    }

    /**
     * 获取节气对应的公历天
     *
     * @param year 公历年
     * @param idx  节气序号
     */
    public static int getSolarTermDay(int year, int idx) {
        long jieqinow = getSolarTermTimeInMillis(year, idx);
        Calendar now = Calendar.getInstance();
        now.clear();
        now.setTimeInMillis(jieqinow);
        return now.get(Calendar.DAY_OF_MONTH);
    }

    public static long getSolarTermTimeInMillis(int year, int idx) {
        return SolarTermCalculator.timeInMillis(year, idx);
    }

    public static int getTianGanIndex(int index) {
        return index % 10;
    }

    public static String getTianGanString(Context context, int index) {
        String[] tiangan = context.getResources().getStringArray(R.array.oms_mmc_tian_gan);
        int tianganIndex = Lunar.getTianGanIndex(index);
        return tiangan[tianganIndex];
    }

    public int getAnimal() {
        int yearAnimalIndex;
        // Before the start-of-spring term the animal comes from the previous year: January 2020
        // gives 2015 % 12 = 11, while a date after the term gives 2016 % 12 = 0.
        if (isOverSpring) {
            yearAnimalIndex = solarYear - 4;
        } else {
            yearAnimalIndex = solarYear - 5;
        }
        yearAnimalIndex %= 12;
        return yearAnimalIndex;
    }

    // 日
    public int getCyclicalDay() {
        return cyclicalDay;
    }

    // 月
    public int getCyclicalMonth() {
        return cyclicalMonth;
    }

    // 时
    public int getCyclicalTime() {
        return cyclicalTime;
    }

    public int getCyclicalYear() {
        return cyclicalYear; // 年
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public int getLunarTime() {
        return lunarTime;
    }

    public int getLunarYear() {
        return lunarYear;
    }

    public int getNaYinWuXing() {
        // Same pairing as getNaYingWuXingFromCyclica, applied to this date's year index.
        int cyclicalNum = cyclicalYear % 60;
        return (cyclicalNum - cyclicalNum % 2) / 2;
    }

    public int getSolarDay() {
        return solarDay;
    }

    public int getSolarHour() {
        return solarHour;
    }

    public int getSolarMinute() {
        return solarMinute;
    }

    public int getSolarMonth() {
        return solarMonth;
    }

    public int getSolarYear() {
        return solarYear;
    }

    public boolean isLeapYear() {
        return isLeapYear;
    }

    public boolean isOverSpring() {
        return isOverSpring;
    }

    public void set(Calendar gregorianCalendar, int ncalendaryear, int ncalendarmonth, int ncalendarday, int indexi) {
        set(gregorianCalendar, ncalendaryear, ncalendarmonth, ncalendarday, indexi, true);
    }

    /**
     * Stores the given Calendar reference itself and then derives every cycle index from it;
     * nextday moves the day index forward when the period is 12.
     */
    public void set(Calendar gregorianCalendar, int ncalendaryear, int ncalendarmonth, int ncalendarday, int indexi, boolean nextday) {
        this.solar = gregorianCalendar;
        this.lunarYear = ncalendaryear;
        this.lunarMonth = ncalendarmonth;
        this.lunarDay = ncalendarday;
        this.lunarTime = indexi;
        this.isLeapYear = lunarMonth > 12;
        this.solarYear = solar.get(Calendar.YEAR);
        this.solarMonth = solar.get(Calendar.MONTH);
        this.solarDay = solar.get(Calendar.DAY_OF_MONTH);
        this.solarHour = solar.get(Calendar.HOUR_OF_DAY);
        this.solarMinute = solar.get(Calendar.MINUTE);
        setupCyclicalData(nextday);
    }

    private void setupCyclicalData(boolean nextday) {
        // 算出当年立春日期
        Calendar lichunCalendar = getSolarTermCalendar(solarYear, 2);
        lichunCalendar.set(Calendar.SECOND, 0);
        lichunCalendar.set(Calendar.MILLISECOND, 0);
        int lichunDay = lichunCalendar.get(Calendar.DAY_OF_MONTH);
        int lichunHour = lichunCalendar.get(Calendar.HOUR_OF_DAY);
        // The year switches at the term's day and hour. February or later (zero-based month 1 or
        // more) qualifies, except February days before the term day and, on that day, hours before
        // the term hour; January never qualifies. Example: 2024 gives (124 + 36) % 60 = 40 after
        // the term and 39 before it.
        if (this.solarMonth >= 1 && (this.solarMonth != 1 || this.solarDay >= lichunDay) && (this.solarMonth != 1 || this.solarDay != lichunDay || solarHour >= lichunHour)) {
            isOverSpring = true;
            this.cyclicalYear = (solarYear - 1900 + 36) % 60;
        } else {
            isOverSpring = false;
            this.cyclicalYear = (solarYear - 1900 + 36 - 1) % 60;
        }
        // 算月干支
        Calendar tempCalendar = getSolarTermCalendar(solarYear, this.solarMonth * 2);
        tempCalendar.set(Calendar.SECOND, 0);
        tempCalendar.set(Calendar.MILLISECOND, 0);
        int tempDay = tempCalendar.get(Calendar.DAY_OF_MONTH);
        int tempHour = tempCalendar.get(Calendar.HOUR_OF_DAY);
        // Reaching solar term solarMonth * 2 within this month adds 13 instead of 12. Example:
        // March 2024 (month 2) gives 124 * 12 + 2 = 1490, so 1503 % 60 = 3 on or after the term
        // and 1502 % 60 = 2 before it.
        if (this.solarDay >= tempDay && (this.solarDay != tempDay || solarHour >= tempHour)) {
            this.cyclicalMonth = (((solarYear - 1900) * 12 + this.solarMonth) + 13) % 60;
        } else {
            this.cyclicalMonth = (((solarYear - 1900) * 12 + this.solarMonth) + 12) % 60;
        }
        /*算日的干支*/
        Calendar startdate = Calendar.getInstance();
        startdate.set(1900, 0, 1, 0, 0, 0);
        Calendar currentdate = Calendar.getInstance();
        int zaowanday = 0;
        // For period 12, with nextday set, the day index is taken from the following date.
        if (lunarTime == 12 && nextday) {
            zaowanday = 1;
        }
        currentdate.set(solarYear, solarMonth, solarDay + zaowanday);
        long days = LunarCalendarUtil.daysBetween(startdate, currentdate);
        // Offset, then % 60: a 50-day gap gives (50 + 10) % 60 = 0.
        days = days + 10;
        cyclicalDay = (int) days % 60;
        // Has to run after cyclicalDay is set, since getCyclicalTime derives the stem from it.
        cyclicalTime = getCyclicalTime(this, this.lunarTime);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "公历:%d年%d月%d日\n农历:%d年%d月%d日", solarYear, solarMonth + 1, solarDay, lunarYear, lunarMonth, lunarDay);
    }
}
