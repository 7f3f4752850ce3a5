/*
 * Resolves a service key to a display title taken from a string-array resource, filling in a year
 * or a year and month for the two dated services. The constructor reads the array once and maps
 * thirteen keys to its entries by position. formatTitle then looks the key up in that map and, for
 * the dated keys, uses the entry as a format pattern.
 */
package oms.mmc.app.eightcharacters.beanconvert;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.entity.bean.ExtendInfoBean;

public class OrderItemNames {
    private String[] orderItemNames;
    private Map<String, String> nameMap;


    public OrderItemNames() {
        // The array needs at least 13 entries, since indices 0 to 12 are read, and reordering the
        // resource changes which title each key gets.
        orderItemNames = BaseApplication.getAppInstance().getResources().getStringArray(R.array.bazi_orderitem_name);
        nameMap = new HashMap<>();
        nameMap.put("career_analysis", orderItemNames[0]);
        nameMap.put("investment_financing", orderItemNames[1]);
        nameMap.put("fortune_analysis", orderItemNames[2]);
        nameMap.put("emotion_analysis", orderItemNames[3]);
        nameMap.put("emotion_development", orderItemNames[4]);
        nameMap.put("love_opportunity", orderItemNames[5]);
        nameMap.put("marriage_opportunity", orderItemNames[6]);
        nameMap.put("keep_health", orderItemNames[7]);
        nameMap.put("constellation_explain", orderItemNames[8]);
        nameMap.put("ten_god_explain", orderItemNames[9]);
        nameMap.put("ten_year_luck", orderItemNames[10]);
        nameMap.put("bazi_year", orderItemNames[11]);
        nameMap.put("bazi_month", orderItemNames[12]);

    }

    public String formatTitle(String service, ExtendInfoBean extendInfo) {
        String title = "";
        if (!TextUtils.isEmpty(service)) {
            if ("bazi_year".equals(service)) {
                String year = "";
                if (extendInfo != null) {
                    year = extendInfo.getYear();
                }
                // With a null extendInfo the pattern is filled with an empty year.
                title = String.format(nameMap.get(service), year);
            } else if ("bazi_month".equals(service)) {
                String month = "";
                StringBuilder stringBuilder = new StringBuilder();
                if (extendInfo != null) {
                    String tempMonth = extendInfo.getMonth();
                    // 形如 yyyyMM
                    if (tempMonth.length() == 6) {
                        // Example: "202403" becomes "2024年03月"; a value of any other length leaves
                        // the month empty.
                        String year = tempMonth.substring(0, 4);
                        String md = tempMonth.substring(4, 6);
                        stringBuilder.append(year).append("年").append(md).append("月");
                        month = stringBuilder.toString();
                    }
                }
                title = String.format(nameMap.get(service), month);
            } else {
                // A key not in the map yields null here, while an empty or null service returns
                // the initial "".
                title = nameMap.get(service);
            }
        }
        return title;
    }

}
