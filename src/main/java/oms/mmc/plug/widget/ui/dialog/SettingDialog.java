/*
 * Builds the widget settings dialog. It snapshots the current preferences into its fields, fills
 * the two checkboxes and five spinners from them, and attaches the listener classes, which write
 * each change to preferences immediately. SaveClickListener later diffs preferences against this
 * snapshot, and any dismissal finishes the activity.
 */
package oms.mmc.plug.widget.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.Calendar;

import oms.mmc.util.LogUtil;
import oms.mmc.almanac.preference.AlmanacPreferences;
import oms.mmc.plug.widget.modul.R;

public class SettingDialog extends TranslucentDialog {

    Activity activity;

    /**
     * Snapshot taken once at construction and never updated by the listeners. weekFirstIndex keeps
     * the raw Calendar day value, not the spinner position.
     */
    int fontIndex, fontSizeIndex, languageIndex, regionIndex, weekFirstIndex;
    boolean showLunarJieqi, showHoliday;

    public SettingDialog(Activity activity) {
        super(activity);

        setContentView(R.layout.alc_wdt_main_dialog);

        // This must be set before the preference reads below and before setupSpinner, which builds
        // its adapters from this field.
        this.activity = activity;

        // 初始化当前选中项
        fontIndex = AlmanacPreferences.getFontStyle(this.activity);
        fontSizeIndex = AlmanacPreferences.getFontSize(this.activity);
        languageIndex = AlmanacPreferences.getLanguage(this.activity);
        regionIndex = AlmanacPreferences.getRegion(this.activity);
        weekFirstIndex = AlmanacPreferences.getWeekHead(this.activity);
        showLunarJieqi = AlmanacPreferences.isNativeEnabled(this.activity);
        showHoliday = AlmanacPreferences
                .isInternationalEnabled(this.activity);
        
        LogUtil.log("[AlcDialog] 地区代码" + regionIndex);
        // The holiday row is hidden only for language position 3 as stored when the dialog opens;
        // picking another language later does not show or hide it.
        if (languageIndex == 3) {
            // 隐藏 显示节假日选项
            findViewById(R.id.alc_dialog_jiejiari).setVisibility(View.GONE);
        }

        final CheckBox showLunarJieqiCBX = (CheckBox) findViewById(R.id.alc_dialog_show_luar_jieqi_cbx);
        final CheckBox showHolidayCbx = (CheckBox) findViewById(R.id.alc_dialog_jiejiari_cbx);

        // States are set before the listeners are attached, so filling the checkboxes does not
        // write preferences or log clicks.
        showHolidayCbx.setChecked(showHoliday);
        showLunarJieqiCBX.setChecked(showLunarJieqi);

        showLunarJieqiCBX.setOnCheckedChangeListener(new ShowLunarJieqiListener(this));
        showHolidayCbx.setOnCheckedChangeListener(new HolidayCheckListener(this));

        // 字体
        Spinner sp1 = (Spinner) findViewById(R.id.alc_dialog_spinner_font);
        setupSpinner(R.array.alc_setting_font, sp1, new FontSelectListener(this), fontIndex);

        // 字体大小
        Spinner sp2 = (Spinner) findViewById(R.id.alc_dialog_spinner_font_size);
        setupSpinner(R.array.alc_setting_font_size, sp2, new FontSizeSelectListener(this), fontSizeIndex);

        // 语言
        Spinner sp3 = (Spinner) findViewById(R.id.alc_dialog_spinner_language);
        setupSpinner(R.array.alc_setting_language, sp3, new LanguageSelectListener(this), languageIndex);

        // 地区
        Spinner sp4 = (Spinner) findViewById(R.id.alc_dialog_spinner_region);
        setupSpinner(R.array.alc_setting_region, sp4, new RegionSelectListener(this), regionIndex);

        // 周一开头，周日开头
        int dayofWeek = AlmanacPreferences.getWeekHead(activity);
        // This inverts WeekFirstSelectListener's mapping: Calendar.MONDAY gives position 1,
        // Calendar.SATURDAY gives 2, and Calendar.SUNDAY or any other value gives 0.
        if (dayofWeek == Calendar.MONDAY) {
            dayofWeek = 1;
        } else if (dayofWeek == Calendar.SATURDAY) {
            dayofWeek = 2;
        } else {
            dayofWeek = 0;
        }

        Spinner sp5 = (Spinner) findViewById(R.id.alc_dialog_spinner_weekfirst);
        setupSpinner(R.array.alc_setting_week_first, sp5, new WeekFirstSelectListener(this), dayofWeek);

        // 保存
        findViewById(R.id.alc_dialog_save).setOnClickListener(new SaveClickListener(this));
        // 壁纸
        findViewById(R.id.alc_dialog_setting_wallper).setOnClickListener(new WallpaperClickListener(this));

        // This sizes the window after the content is set; see TranslucentDialog.
        sizeToScreen();
        // Save and any other dismissal both lead to finishing the activity through this listener.
        setOnDismissListener(new FinishOnDismissListener(this));
    }

    /**
     * 设置Spinner的数据
     * @param adapterReourceId Spinner的数据来源，为array资源
     * @param spinner 设置数据源的Spinner
     * @param listener 设置OnItemSelectedListener
     * @param selectindex 设置选中的项
     */
    public void setupSpinner(int adapterReourceId, Spinner spinner, AdapterView.OnItemSelectedListener listener, int selectindex) {
        // Each string-array entry becomes one row, so the selectindex values must stay below the
        // array's length.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, adapterReourceId, R.layout.alc_wdt_spinner_item);
        adapter.setDropDownViewResource(R.layout.alc_wdt_spinner_item_drop);
        spinner.setAdapter(adapter);
        // The selection is applied before the listener is attached, so this call is not delivered
        // to that listener.
        spinner.setSelection(selectindex, true);
        // Once attached, later selections write to preferences through the listener.
        spinner.setOnItemSelectedListener(listener);
    }
}
