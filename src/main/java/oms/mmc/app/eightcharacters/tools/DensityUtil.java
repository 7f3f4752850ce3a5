/*
 * Small helpers that use the application instance from BaseApplication: version name, dp-to-pixel
 * conversion and the title of the official-account entry.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.R;
import oms.mmc.tools.OnlineData;
import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.MMCUtil;

/**
 * 八字的杂项工具
 */
public class DensityUtil {

    /**
     * 应用的版本名，取不到时为空串
     */
    public static String getVersionName(Context context) {
        return AppInfoUtil.getVersionName(context);
    }

    /**
     * dp换算成像素（按应用的屏幕密度）
     */
    public static int dpToPx(float dp) {
        return MMCUtil.dpToPx(BaseApplication.getAppInstance(), dp);
    }

    /**
     * 公众号入口的标题：在线参数 bazi_wx_account 的 title，没有时用默认标题
     */
    public static String getDefaultTitle() {
        Context context = BaseApplication.getAppInstance();
        try {
            // Only the locally cached online value is used; an empty default means no JSON parse
            // is tried.
            String wxAccount = OnlineData.getInstance().getCachedValue(context, "bazi_wx_account", "");
            if (!TextUtils.isEmpty(wxAccount)) {
                // A cached value like {"title":"X"} returns X; a missing or empty title falls
                // through to the string resource.
                String title = new JSONObject(wxAccount).optString("title");
                if (!TextUtils.isEmpty(title)) {
                    return title;
                }
            }
        } catch (Exception e) {
            // Malformed JSON is only printed, and then the default title is used.
            e.printStackTrace();
        }
        return context.getString(R.string.bazi_person_center_wx_title);
    }
}
