/*
 * Static helpers for window chrome: entering and leaving full screen, making the status bar
 * transparent, switching status bar icons between dark and light, and hiding the soft keyboard.
 * Dark icons are applied per ROM. MIUI gets a system UI visibility bit plus a reflective call to a
 * MIUI window method. Meizu gets reflection on hidden LayoutParams fields. Both reflective paths
 * swallow exceptions and report success as a boolean. The full-screen, transparent-bar and
 * dark-icon entry points act only on Lollipop or later.
 */
package oms.mmc.android.fast.framwork.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 这是修改状态栏颜色的一个工具类
 */
public class StatusBarUtils {
    /**
     * Computed once at class load from the running SDK level; nothing in this class reads them.
     */
    public static boolean isIceCreamSandwichOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static boolean isHoneycombOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static boolean isBelowHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    /**
     * 这是可以让activity进入全屏模式
     */
    public static void enterFullScreen(Activity activity) {

        // Adds FLAG_FULLSCREEN to the window's current attributes instead of replacing them; below
        // Lollipop the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
        }
    }

    /**
     * 这是将状态栏的颜色设置成黑色字体， 或者白色字体
     */
    public static void setDarkStatusIcon(Activity activity, boolean bDark) { //是否把状态栏图标设置成深色
        // Both ROM checks run independently; on other ROMs, or below Lollipop, nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isMiui()) {
                setMiuiDarkStatusIcon(activity, bDark);
            }

            if (isMeizu()) {
                setMeizuDarkStatusIcon(activity, bDark);
            }
        }
    }

    public static boolean isMeizu() {
        return RomUtils.isMeizu();
    }

    public static boolean isMiui() {
        return RomUtils.isMiui();
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param _activity
     * @param bDarkIcon 是否需要设置深色(文字风格)
     * @return 成功返回true，失败返回false
     */
    public static boolean setMeizuDarkStatusIcon(Activity _activity, boolean bDarkIcon) {
        boolean result = false;
        if (_activity != null) {
            try {
                WindowManager.LayoutParams lp = _activity.getWindow().getAttributes();
                // Both fields are looked up on WindowManager.LayoutParams; where either is absent
                // getDeclaredField throws and the method returns false, which is why the result
                // can double as a Flyme check.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence the null receiver; the flags come from
                // this window's params, so other bits survive the set or clear.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (bDarkIcon) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                _activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 将状态栏改成透明
     */
    public static void setTransparentStatusBar(Activity activity) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            //导航栏始终为黑色
            window.setNavigationBarColor(0xFF000000);

            // Translucent status is cleared and system bar background drawing enabled, since
            // setStatusBarColor has no effect without this.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // Lets content lay out under the status bar while keeping stable insets.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            if (isMiui() || isMeizu()) {
                // miui和魅族使用完全透明的状态栏
                window.setStatusBarColor(0x00000000);
            } else {
                // Other ROMs get a black scrim with alpha 51 of 255, about 20% opacity.
                window.setStatusBarColor(Color.argb(51, 0, 0, 0));
            }


        }
    }


    /**
     * 设置MIUI状态栏深色字体
     *
     * @param darkmode
     * @return 成功返回true，失败返回false
     */
    public static boolean setMiuiDarkStatusIcon(Activity activity, boolean darkmode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int statusCode = decorView.getSystemUiVisibility();
            // The bit is set or cleared on the current visibility flags, so other flags are
            // preserved.
            int dark = 0x2000;

            if (darkmode) {
                statusCode |= dark;
            } else {
                statusCode &= ~dark;
            }
            decorView.setSystemUiVisibility(statusCode);
        }

        // This reflective path runs on any API level; setExtraFlags is passed darkModeFlag as the
        // mask, so only that bit changes, set when darkmode is true and cleared otherwise.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlag = clazz.getMethod("setExtraFlags", new Class[]{int.class, int.class});
            extraFlag.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static void hideSoftKeyboard(View view) {
        if (view == null) {
            return;
        }

        // Hides the keyboard for whatever window the view is attached to.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * 这是关闭全屏模式的方法， 恢复默认状态栏展示， 或者用于动态变更全屏切换的时候
     */
    public static void exitFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // Clears only FLAG_FULLSCREEN, undoing enterFullScreen while keeping every other
            // window flag.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
        }
    }


}
