/*
 * Decides from assets/app.properties whether the feature is open locally, and keeps the list JSON
 * in Contants.BACK_DAOLIANG_LOCAL_DATAS. The constructor combines that check with a caller flag
 * into isLocalOpen. isLocalOpen(Context) reads three date properties and passes them to two date
 * tests. isOpen1 checks whether today's yyyyMMdd appears in the value. isOpen2 parses yyyy-MM-dd
 * and opens only after that day.
 */
package com.velviria.backdaolianglibrary;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class BackDaoliangController {
    private boolean isLocalOpen;

    public boolean isLocalOpen() {
        return isLocalOpen;
    }

    public void setLocalOpen(boolean localOpen) {
        isLocalOpen = localOpen;
    }

    public BackDaoliangController(Context context, boolean backDaoliangUseFlag) {
        // Evaluated only once, so a later date change is not seen until a new controller is built.
        // setLocalOpen can override the result.
        isLocalOpen = isLocalOpen(context) && backDaoliangUseFlag;
    }

    /**
     * Reads the whole asset on every call. Returns the trimmed value, or null when the asset
     * cannot be read, the key is absent or the value is empty. A value made only of spaces comes
     * back as an empty string.
     */
    public static String getAppProperties(final Context context, final String key) {
        try {
            final Properties prop = new Properties();
            final InputStream in = context.getAssets().open("app.properties");
            prop.load(in);
            in.close();
            String value = prop.getProperty(key);

            if (value != null && !"".equals(value)) {
                return value.trim();
            }
        } catch (final IOException e) {
        }
        return null;
    }

    /**
     * When TIME3 is set, it alone decides. Otherwise, with neither TIME1 nor TIME2 set, the
     * feature is open. If TIME1 is set and lacks today's date, it is open; else TIME2 decides.
     * Example: TIME1 holds today's yyyyMMdd and TIME2 is missing, so isOpen1 gives false,
     * isOpen2(null) gives false, and the result is closed.
     */
    public boolean isLocalOpen(Context context) {
        boolean isOpen = true;
        String mOMTimelimit1 = getAppProperties(context, "MMC_GUIDE_LIMIT_TIME1");
        String mOMTimelimit2 = getAppProperties(context, "MMC_GUIDE_LIMIT_TIME2");
        String mOMTimelimit3 = getAppProperties(context, "MMC_BACKDAOLIANG_LIMIT_TIME3");

        if (mOMTimelimit3 == null) {
            if (mOMTimelimit1 != null || mOMTimelimit2 != null) {
                if (!isOpen1(mOMTimelimit1)) {
                    isOpen = isOpen2(mOMTimelimit2);
                }
            }
        } else {
            isOpen = isOpen2(mOMTimelimit3);
        }

        return isOpen;
    }

    /**
     * A null value gives false, which makes the caller fall through to isOpen2. Only containment
     * is checked, so one value can list several days.
     */
    public boolean isOpen1(String dateline) {
        boolean isOpen = false;
        String localTime = getFormatDateString();

        if (dateline != null) {
            printLog(dateline);
            if (dateline.contains(localTime)) {
                isOpen = false;
            } else {
                isOpen = true;
            }
        }
        return isOpen;
    }

    /**
     * Closed up to and including the limit day, and open from the next day on. A null string is
     * closed. A string that fails to parse, such as fewer than three parts or non-numbers, leaves
     * the result open.
     */
    public boolean isOpen2(String dateline) {// yyyy-MM-dd格式
        boolean isOpen = true;
        if (dateline != null) {
            printLog(dateline);
            String[] olddate = dateline.split("-");
            try {
                int y = Integer.valueOf(olddate[0]);
                int m = Integer.valueOf(olddate[1]);
                int d = Integer.valueOf(olddate[2]);

                Calendar limitCalendar = Calendar.getInstance();
                limitCalendar.clear();

                printLog("limit" + y + "-" + m + "-" + d);
                // Calendar months are zero-based, so the 1-based month from the string is reduced
                // by one.
                limitCalendar.set(y, m - 1, d);

                Calendar curentCalendar = Calendar.getInstance();
                int year = curentCalendar.get(Calendar.YEAR);
                int month = curentCalendar.get(Calendar.MONTH);
                int day = curentCalendar.get(Calendar.DAY_OF_MONTH);
                printLog("curentCalendar：" + year + "-" + month + "-" + day);
                // clear() drops the time of day, so both calendars sit at midnight and only the
                // calendar day is compared.
                curentCalendar.clear();
                curentCalendar.set(year, month, day);

                printLog("curentCalendar.getTimeInMillis():" + curentCalendar.getTimeInMillis() + "，limitCalendar.getTimeInMillis()：" + limitCalendar.getTimeInMillis());
                if (curentCalendar.getTimeInMillis() <= limitCalendar.getTimeInMillis()) {// 当前时间在限制时间之内
                    isOpen = false;
                } else {
                    isOpen = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            isOpen = false;
        }
        return isOpen;
    }

    // 获取当天的时间
    public static String getFormatDateString() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        String times = null;
        try {
            times = sdf.format(date);
        } catch (Exception e) {

        }
        return times;
    }

    private void printLog(String message) {
        LogUtil.printLog(message);
    }

    /**
     * Null or empty input is ignored, so the static JSON keeps its earlier value. The dialog
     * parses that field in initApk, so this call must come first.
     */
    public void setupUmengParamDatas(String dataUmeng) {
        if (dataUmeng != null && !"".equals(dataUmeng)) {
            Contants.BACK_DAOLIANG_LOCAL_DATAS = dataUmeng;
        }

    }
}
