package oms.mmc.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.DateUtil (not to be had): today's date as
 * yyyy-MM-dd, the form the date limits it is compared with are written in; a contact's birthday
 * (yyyyMMddHHmmss) as milliseconds.
 */
public class DateUtil {

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * 0 when the text is not a yyyyMMddHHmmss time
     */
    public static long parseTime(String time) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
