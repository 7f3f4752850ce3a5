/*
 * Handles the Save button. It reads back every setting that the listeners have already written to
 * preferences, compares them with the snapshot SettingDialog took when it opened, and always
 * dismisses the dialog. Only when something differs does it persist the widget data and broadcast
 * an update action.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.content.Intent;
import android.view.View;

import analytics.ClickTracker;
import oms.mmc.almanac.preference.AlmanacPreferences;
import oms.mmc.plug.widget.data.WidgetData;

class SaveClickListener implements View.OnClickListener {
    final SettingDialog dialog;

    SaveClickListener(SettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);

        // These reads must use the same getters SettingDialog used for its snapshot;
        // weekFirstIndex holds a Calendar day constant on both sides, not a spinner position.
        int fontIndex = AlmanacPreferences.getFontStyle(dialog.activity);
        int fontSizeIndex = AlmanacPreferences.getFontSize(dialog.activity);
        int languageIndex = AlmanacPreferences.getLanguage(dialog.activity);
        int regionIndex = AlmanacPreferences.getRegion(dialog.activity);
        int weekFirstIndex = AlmanacPreferences.getWeekHead(dialog.activity);
        boolean showLunarJieqi = AlmanacPreferences
                .isNativeEnabled(dialog.activity);
        boolean showHoliday = AlmanacPreferences
                .isInternationalEnabled(dialog.activity);

        // The comparison is against the values at opening, so a setting changed and then changed
        // back counts as unchanged. For example, a region that opened at 0 and is now 2 marks a
        // change.
        boolean changedLookIs = false;
        
        // 如果有改动
        if (// 字体改动
        (dialog.fontIndex != fontIndex
                || dialog.fontSizeIndex != fontSizeIndex // 字体大小改动
        || dialog.languageIndex != languageIndex // 切换了语言
        || dialog.regionIndex != regionIndex // 切换了地区
                || dialog.weekFirstIndex != weekFirstIndex // 切换了周日开头
        || dialog.showHoliday != showHoliday // 切换显示节假日
                || dialog.showLunarJieqi != showLunarJieqi)) {
            changedLookIs = true;
        }

        // Dismissing fires FinishOnDismissListener, so the activity is finishing while the save
        // and broadcast below still use it.
        dialog.dismiss();

        // With no differences, nothing is saved and no broadcast goes out.
        if (!changedLookIs) {
            return;
        }
        // The application context is passed here rather than the finishing activity.
        WidgetData.save(dialog.activity.getApplicationContext());

        // 发送消息，更新WDT
        Intent broadcast = new Intent("com.velviria.action.ACTION_UPDATE_SETTING");
        // The widget side picks up the new settings from this implicit broadcast action.
        dialog.activity.sendBroadcast(broadcast);
    }
}
