/*
 * Opens the in-app customer service chat through the Unicorn SDK. The one-argument overload
 * delegates with group id 0. The two-argument version builds the window title and a ConsultSource
 * that names the app and its version, attaches user info, then opens the chat activity. The user
 * info combines the id from UserIdUtil with extra data fetched from a LoginService, which is
 * looked up through the component Router.
 */
package com.talvavan.appqingmingjieming.utils;

import android.content.Context;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.luojilab.component.componentlib.router.Router;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;

import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.UserIdUtil;

/**
 * 描述 客服设置
 */

public class CustomerServiceUtils {

    /**
     * 打开客服，使用默认常见问题组
     *
     * @param context 上下文
     */
    public static void openCustomerService(Context context) {
        openCustomerService(context, 0);
    }

    /**
     * 打开客服
     *
     * @param context      上下文
     * @param faqGroupId   常见问题组ID，为0时使用默认组
     */
    public static void openCustomerService(Context context, long faqGroupId) {
        String title = context.getString(R.string.app_name)+context.getString(R.string.name_text_kefu);
        // The source title joins a platform prefix, the app name and the version name; for
        // example, an app named X at version 1.2 gives Android_X_v1.2.
        String sourceTitle = "Android_" + context.getString(R.string.app_name) + "_v" + AppInfoUtil.getVersionName(context);

        ConsultSource source = new ConsultSource("NameMainActivity", sourceTitle, "幸运起名进入");
        // Zero means no group was chosen, so a fixed default group id is substituted; any other
        // value is used as given.
        source.faqGroupId = faqGroupId == 0 ? 24042 : faqGroupId;
        source.quickEntryList = new ArrayList<>();
        // When the service is unavailable, nothing happens and the caller gets no signal.
        if (Unicorn.isServiceAvailable()) {
            Unicorn.setUserInfo(getYsfUserInfo(context));
            Unicorn.openServiceActivity(context, title, source);
        }
    }

    private static YSFUserInfo getYsfUserInfo(Context context) {
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = UserIdUtil.getUserId(context);
        userInfo.data = getYsfUserData(context);
        return userInfo;
    }

    /**
     * Returns null when either the Router instance or the LoginService is missing, so the user
     * info then carries no extra data.
     */
    private static String getYsfUserData(Context context) {
        Router router = Router.getInstance();
        if (router != null) {
            LoginService service = (LoginService) router.getService(LoginService.class.getSimpleName());
            if (service != null) {
                return service.getYSFData(context);
            }
        }
        return null;
    }

}
