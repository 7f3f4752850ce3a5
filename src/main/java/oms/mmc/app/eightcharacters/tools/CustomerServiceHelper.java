/*
 * Opens the customer service screen of the Unicorn library. It builds a ConsultSource from a
 * download link, a title that carries the app version, and a fixed label. It then picks the FAQ
 * group, attaches the user name as id together with JSON user data, and opens the service
 * activity.
 */
package oms.mmc.app.eightcharacters.tools;

import android.content.Context;
import android.text.TextUtils;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import oms.mmc.util.AppInfoUtil;
import oms.mmc.util.UserUtil;

public class CustomerServiceHelper {
    public static void openCustomerService(Context context) {
        openCustomerServiceWithGroup(context, -1L);
    }

    public static void openCustomerServiceWithGroup(Context context, long groupId) {
        String appVersion = AppInfoUtil.getVersionName(context);
        String downloadAppUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.fate.eightcharacters";

        ConsultSource source = new ConsultSource(downloadAppUrl, "Android_八字排盘_v" + appVersion, "点击了");
        // -1 means no group was given, and it is replaced by a fixed default group id.
        source.faqGroupId = ((groupId == -1L) ? 25098L : groupId);

        // When the service is unavailable, the method does nothing and shows no message.
        if (Unicorn.isServiceAvailable()) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = UserUtil.getUserName(context);
            userInfo.data = buildUserDataJson(context);
            Unicorn.setUserInfo(userInfo);

            Unicorn.openServiceActivity(context, "八字排盘客服", source);
        }
    }

    private static String buildUserDataJson(Context context) {
        // This yields [{"key":"real_name","value":"abc"}] for the user name "abc". It yields "[]"
        // when the name is empty or building the entry throws.
        JSONArray userDataArray = new JSONArray();


        try {
            String userName = UserUtil.getUserName(context);
            if (!TextUtils.isEmpty(userName)) {
                JSONObject nameObj = new JSONObject();
                nameObj.put("key", "real_name");
                nameObj.put("value", userName);
                userDataArray.put(nameObj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return userDataArray.toString();
    }
}
