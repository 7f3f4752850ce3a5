/*
 * Carries one person's naming case between screens and into storage. getInstance turns an
 * archive's stored strings into a case, and the int-taking setters map picker and API integers
 * onto the Gender, Size, DateType and AccurateTime enums, whose getIndex values go back out as
 * request parameters. Birthday always holds a solar instant in milliseconds, and the solar and
 * lunar strings are rendered from it on demand. Switching dateType therefore changes only how the
 * date is shown, never the stored time.
 */
package com.talvavan.lib.base.name.bean;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 用户个案：姓名、性别、生日（公历时间，另记用户选的历法与时辰是否确定）、单双名，以及它在云端的档案 id
 * 与记录 id。界面之间以 Serializable 传递，也以 Gson 存入本地设置。
 */
public class UserCaseBean implements Serializable {

    /**
     * A fixed id keeps cases that were already serialized readable after compatible changes to
     * these classes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Name and Birthday start as empty objects and gender as Male, so a fresh case never returns
     * null from these getters unless null is set explicitly.
     */
    private Name name = new Name();
    private Gender gender = Gender.Male;
    private Birthday birthday = new Birthday();
    private Size size = Size.Double;
    private String archiveId;
    private String recordId;
    private String orderId;
    private boolean isYuChanQi;

    /**
     * 由本地档案建个案：birthday 为 yyyyMMddHHmmss 的公历时间，defaultHour 为 "1"（或 "yes"）表示时辰未知。
     */
    public static UserCaseBean getInstance(String familyName, int gender, String birthday, String defaultHour,
                                           boolean isYuChanQi) {
        UserCaseBean bean = new UserCaseBean();
        bean.setFamilyName(familyName);
        bean.setGender(gender);
        bean.setYuChanQi(isYuChanQi);
        // Falls back to the current time when birthday is null or does not match yyyyMMddHHmmss;
        // the exception is only printed.
        long time = System.currentTimeMillis();
        try {
            // The string is parsed in the default time zone, so the same text gives a different
            // instant on a device set to another zone.
            time = new SimpleDateFormat(Birthday.API_FORMAT, Locale.getDefault()).parse(birthday).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, defaultHour "0" or null gives Known, while "1", "YES" or "yes" gives
        // Unknown.
        boolean unknownHour = "1".equals(defaultHour) || "yes".equalsIgnoreCase(defaultHour);
        // The date type is always Solar here, because the stored string is a solar time.
        bean.setBirthday(time, Birthday.DateType.Solar,
                unknownHour ? Birthday.AccurateTime.Unknown : Birthday.AccurateTime.Known);
        return bean;
    }

    public Name getName() {
        return name;
    }

    public void setName(Name name) {
        this.name = name;
    }

    public void setFamilyName(String familyName) {
        name.setFamilyName(familyName);
    }

    public void setGivenName(String givenName) {
        name.setGivenName(givenName);
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    /**
     * 1 男，0 女，其余为未知。
     */
    public void setGender(int index) {
        this.gender = Gender.getByIndex(index);
    }

    public Birthday getBirthday() {
        return birthday;
    }

    public void setBirthday(Birthday birthday) {
        this.birthday = birthday;
    }

    public void setBirthday(long time, Birthday.DateType dateType, Birthday.AccurateTime accurateTime) {
        // A new Birthday replaces the old one instead of being changed in place, so a Birthday
        // obtained earlier through getBirthday keeps its previous values.
        birthday = new Birthday();
        birthday.setDateTime(time);
        birthday.setDateType(dateType);
        birthday.setAccurateTime(accurateTime);
    }

    /**
     * 日期选择器的回调：dateType 0 为公历、1 为农历，accurate 表示选了确定的时辰。
     */
    public void setBirthday(long time, int dateType, boolean accurate) {
        // Any dateType other than 1, such as 0 or -1, is treated as Solar.
        setBirthday(time, dateType == 1 ? Birthday.DateType.Lunar : Birthday.DateType.Solar,
                accurate ? Birthday.AccurateTime.Known : Birthday.AccurateTime.Unknown);
    }

    /**
     * 预产期：生日为预计的出生时间，个案记为预产期。
     */
    public void setForecastBirthday(long time, int dateType, boolean accurate) {
        setBirthday(time, dateType, accurate);
        setYuChanQi(true);
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size size) {
        this.size = size;
    }

    public String getArchiveId() {
        return archiveId;
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isYuChanQi() {
        return isYuChanQi;
    }

    public void setYuChanQi(boolean yuChanQi) {
        isYuChanQi = yuChanQi;
    }

    /**
     * 性别未定（预产期）时，名字列表让用户选看男名或女名。
     */
    public boolean isShowNameChoose() {
        // Either condition is enough, so a case with a known gender still shows the choice when it
        // is a forecast.
        return isYuChanQi || gender == Gender.UnKnown;
    }

    public boolean checkFamilyName() {
        // Fails for null, for "" and for whitespace-only text such as "  "; the first check keeps
        // trim from running on null.
        return !TextUtils.isEmpty(name.getFamilyName()) && !TextUtils.isEmpty(name.getFamilyName().trim());
    }

    public boolean checkFamilyNameAndGivenName() {
        return checkFamilyName() && !TextUtils.isEmpty(name.getGivenName())
                && !TextUtils.isEmpty(name.getGivenName().trim());
    }

    public enum Gender {
        Male("男", 1, "male"),
        Female("女", 0, "female"),
        UnKnown("未知", -1, "unkown");

        private final String value;
        private final int index;
        private final String httpParams;

        Gender(String value, int index, String httpParams) {
            this.value = value;
            this.index = index;
            this.httpParams = httpParams;
        }

        /**
         * A linear search over the three constants; an index with no match, such as 2, falls back
         * to UnKnown, as -1 does by matching it.
         */
        public static Gender getByIndex(int index) {
            for (Gender g : values()) {
                if (g.index == index) {
                    return g;
                }
            }
            return UnKnown;
        }

        public String getValue() {
            return value;
        }

        public int getIndex() {
            return index;
        }

        /**
         * 接口用的性别参数：male、female，未知为 unkown（服务端的拼写）。
         */
        public String getHttpParams() {
            return httpParams;
        }
    }

    /**
     * 单名（名一个字，接口 is_single=1）或双名。
     */
    public enum Size {
        /**
         * The indices differ from ordinal(): Single is 1 although it is declared first, so
         * requests must send getIndex and not ordinal.
         */
        Single(1), Double(0);

        private final int index;

        Size(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public static class Name implements Serializable {
        /**
         * Both parts start empty rather than null; the setters accept null, and getNames then
         * treats it as empty.
         */
        private String familyName = "";
        private String givenName = "";
        /**
         * 名字列表所选的看名性别：1 男名，2 女名，0 未选。
         */
        private int gender;

        public String getFamilyName() {
            return familyName;
        }

        public void setFamilyName(String familyName) {
            this.familyName = familyName;
        }

        public String getGivenName() {
            return givenName;
        }

        public void setGivenName(String givenName) {
            this.givenName = givenName;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        /**
         * 姓名全称。
         */
        public String getNames() {
            // For example, familyName "张" with givenName null gives "张".
            return (familyName == null ? "" : familyName) + (givenName == null ? "" : givenName);
        }
    }

    public static class Birthday implements Serializable {
        static final String API_FORMAT = "yyyyMMddHHmmss";
        /**
         * Indexed by ChineseCalendar.MONTH, which counts from 0, so month 0 reads 正 and month 11
         * reads 腊.
         */
        private static final String[] LUNAR_MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
        /**
         * The tens prefix of a lunar day, indexed by day / 10; NUMBERS supplies the units digit,
         * indexed by day % 10.
         */
        private static final String[] LUNAR_DAY_TENS = {"初", "十", "廿", "三"};
        private static final String[] NUMBERS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        private static final String[] HOURS = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

        /**
         * 公历出生时间（毫秒）。农历生日也存为对应的公历时间。
         */
        private long dateTime;
        /**
         * A new Birthday defaults to a solar date with a known hour.
         */
        private DateType dateType = DateType.Solar;
        private AccurateTime accurateTime = AccurateTime.Known;

        public long getDateTime() {
            return dateTime;
        }

        public void setDateTime(long dateTime) {
            this.dateTime = dateTime;
        }

        public DateType getDateType() {
            return dateType;
        }

        public void setDateType(DateType dateType) {
            this.dateType = dateType;
        }

        public AccurateTime getAccurateTime() {
            return accurateTime;
        }

        public void setAccurateTime(AccurateTime accurateTime) {
            this.accurateTime = accurateTime;
        }

        /**
         * 按给定格式写出公历时间，供接口参数用。
         */
        public String getSolarDataString(String format) {
            // Formats in the device's default time zone and locale.
            return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(dateTime));
        }

        /**
         * 档案保存的格式 yyyyMMddHHmmss。
         */
        public String getApiFormat() {
            return getSolarDataString(API_FORMAT);
        }

        /**
         * 给用户确认的公历时间。
         */
        public String getDisplayFormat() {
            // An unknown hour leaves the hour out entirely, so no guessed hour is ever shown.
            return getSolarDataString(accurateTime == AccurateTime.Known ? "yyyy年MM月dd日 HH时" : "yyyy年MM月dd日");
        }

        public String getSolarDateString(Context context) {
            // context is not used, so the result is the same as getDisplayFormat.
            return getDisplayFormat();
        }

        public String getLunarDateString(Context context) {
            // The lunar fields come from android.icu's ChineseCalendar, built on the stored
            // instant.
            ChineseCalendar lunar = new ChineseCalendar(new Date(dateTime));
            int month = lunar.get(ChineseCalendar.MONTH);
            int day = lunar.get(ChineseCalendar.DAY_OF_MONTH);
            StringBuilder text = new StringBuilder();
            text.append(lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637).append("年");
            // A leap month gets the 闰 prefix, for example 闰四月.
            if (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1) {
                text.append("闰");
            }
            text.append(LUNAR_MONTHS[month]).append("月");
            // Days 10, 20 and 30 need whole words; every other day joins tens and units, so day 7
            // gives 初七, day 15 gives 十五 and day 23 gives 廿三.
            text.append(day == 10 ? "初十" : day == 20 ? "二十" : day == 30 ? "三十"
                    : LUNAR_DAY_TENS[day / 10] + NUMBERS[day % 10]);
            if (accurateTime == AccurateTime.Known) {
                // The hour is read from the solar time formatted as H in the default time zone,
                // which gives 0 to 23.
                int hour = Integer.parseInt(getSolarDataString("H"));
                // Each 时辰 covers two hours and starts at an odd hour. Hour 23 gives (24 / 2) % 12
                // = 0, which is 子, and hour 0 also gives 子; hour 13 gives 7, which is 未.
                text.append(" ").append(HOURS[(hour + 1) / 2 % 12]).append("时");
            }
            return text.toString();
        }

        /**
         * 按用户所选的历法显示生日。
         */
        public String getDateString(Context context) {
            // The prefix follows dateType, but both branches read the same stored solar instant.
            return dateType == DateType.Lunar ? "农历 " + getLunarDateString(context)
                    : "公历 " + getSolarDateString(context);
        }

        public enum DateType {
            /**
             * getIndex is 0 for Solar and 1 for Lunar, the same values that setBirthday(long, int,
             * boolean) takes.
             */
            Solar(0), Lunar(1);

            private final int index;

            DateType(int index) {
                this.index = index;
            }

            public int getIndex() {
                return index;
            }
        }

        /**
         * 时辰是否确定；接口的 default_hour：0 确定，1 未知。
         */
        public enum AccurateTime {
            Known(0), Unknown(1);

            private final int index;

            AccurateTime(int index) {
                this.index = index;
            }

            public int getIndex() {
                return index;
            }
        }
    }
}
