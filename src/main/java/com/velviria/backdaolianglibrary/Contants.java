/*
 * Holds the recommended-app list JSON as a mutable static string. Also records, in shared
 * preferences, each package the user chose to download, as one comma-separated string.
 */
package com.velviria.backdaolianglibrary;

import android.content.Context;

/**
 * 返道量的常量：推荐应用列表的JSON（在线参数传入，BackDaoliangController.setupUmengParamDatas
 * 写入），以及已点过下载的应用的记录。
 */
public class Contants {

    /** 推荐应用列表的JSON（ApkListBean）；没有在线参数时为空列表。 */
    public static String BACK_DAOLIANG_LOCAL_DATAS = "{\"list\":[]}";

    private static final String SP_KEY_SUBMIT_APKS = "back_daoliang_submit_apks";

    /**
     * 收集用户点了下载的apk：包名逐个记在本地（逗号分隔），同一个包名只记一次。
     */
    public static void submitDownloadApk(Context context, ApkListBean.ApkBean apk) {
        if (context == null || apk == null || apk.getPackageName() == null) {
            return;
        }
        String submitted = SharedPreferencesUtil.getString(context, SP_KEY_SUBMIT_APKS, "");
        // Wrapping both sides in commas matches whole entries only. With stored "a.b,c.d",
        // checking "a" searches ",a.b,c.d," for ",a," and fails, so a prefix never counts as a
        // duplicate.
        if (("," + submitted + ",").contains("," + apk.getPackageName() + ",")) {
            return;
        }
        submitted = "".equals(submitted) ? apk.getPackageName() : submitted + "," + apk.getPackageName();
        SharedPreferencesUtil.setString(context, SP_KEY_SUBMIT_APKS, submitted);
    }
}
