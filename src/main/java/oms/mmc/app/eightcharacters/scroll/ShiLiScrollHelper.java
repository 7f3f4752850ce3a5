/*
 * Activity-side version of the fragment's tip logic. The owner calls onScrolled with the scroll
 * positions. Past 40% of the content height while scrolling down, it shows ShiLiTipDialog at most
 * once per helper and, through the shared preference counter, at most twice overall.
 */
package oms.mmc.app.eightcharacters.scroll;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.NestedScrollView;

import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.dialog.ShiLiTipDialog;
import oms.mmc.app.eightcharacters.tools.UserTools;

/**
 * 显示实力提示 的 helper
 *
 */
public class ShiLiScrollHelper {

    protected BaZiMainActivity activity;
    protected Context context;
    public SharedPreferences preferences;
    public BaziPayHelper config;

    // 是否显示全显示过了
    private boolean dialogShown;
    private int scrollHeight = -1;

    public ShiLiScrollHelper(Activity activity) {
        // Throws ClassCastException unless the activity is a BaZiMainActivity.
        this.activity = (BaZiMainActivity) activity;
        this.context = this.activity.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);

        config = this.activity.getModuleHelper();
    }

    public void onScrolled(NestedScrollView view, int scrollY, int oldScrollY) {
        if (scrollHeight == -1) {
            // Measured on the first call and cached, so the first child should already be laid
            // out. If its height is still 0 then, any downward scroll passes the threshold.
            scrollHeight = view.getChildAt(0).getMeasuredHeight();
        }

        // 向上 滑动
        if (scrollY - oldScrollY > 0) {
            if (scrollY > scrollHeight / 2.5 && !dialogShown && UserTools.canShowShiLiTip(context)
                    && UserTools.getShiLiTipMode(context) == 1) {
                int times = preferences.getInt("shili_dialog_show_times", 0);
                if (times < 2) {
                    new ShiLiTipDialog(activity).show();
                    preferences.edit().putInt("shili_dialog_show_times", times + 1).apply();

                    dialogShown = true;
                }
            }
        }
    }


}
