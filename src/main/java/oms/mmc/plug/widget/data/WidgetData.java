/*
 * Copies the current almanac settings from AlmanacPreferences into the widget's own private
 * preferences file in one batch.
 */
package oms.mmc.plug.widget.data;

import android.content.Context;
import android.content.SharedPreferences;

import oms.mmc.almanac.preference.AlmanacPreferences;

/**
 * 插件显示用的设置：保存时把设置对话框改好的各项（字体、字号、语言、地区、周首日、农历节气、节假日）
 * 一并写进插件自己的存储，插件收到 ACTION_UPDATE_SETTING 后按这一份重画。
 */
public class WidgetData {

    private static final String PREF_NAME = "alc_widget_data";

    public static void save(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt("fontstyle", AlmanacPreferences.getFontStyle(context));
        editor.putInt("fontsize", AlmanacPreferences.getFontSize(context));
        editor.putInt("language", AlmanacPreferences.getLanguage(context));
        editor.putInt("region", AlmanacPreferences.getRegion(context));
        editor.putInt("week_head", AlmanacPreferences.getWeekHead(context));
        // The lunar solar-term flag comes from isNativeEnabled and the holiday flag from
        // isInternationalEnabled.
        editor.putBoolean("show_lunar_jieqi", AlmanacPreferences.isNativeEnabled(context));
        editor.putBoolean("show_holiday", AlmanacPreferences.isInternationalEnabled(context));
        // commit writes synchronously, so the values are stored before save returns and a redraw
        // triggered right afterwards reads the new ones.
        editor.commit();
    }
}
