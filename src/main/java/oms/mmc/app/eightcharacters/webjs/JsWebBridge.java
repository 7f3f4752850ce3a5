/*
 * Web-to-app bridge for a WebView. MMCGoto lets the superclass handle a page's goto request, then
 * parses the JSON. If a callback script was given, it posts that script back to the page through
 * JsRunnable. buildTimestampUserInfo reports the logged-in user's profile and access token as
 * JSON, or an empty object when no valid login exists.
 */
package oms.mmc.app.eightcharacters.webjs;

import android.app.Activity;
import android.webkit.WebView;

import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import oms.mmc.util.DebugConfig;
import oms.mmc.web.JsCallJavaBridge;
import oms.mmc.web.WebIntentParams;

import org.json.JSONException;
import org.json.JSONObject;

public class JsWebBridge extends JsCallJavaBridge {
    public JsWebBridge(Activity activity, Class<?> viewActivity, WebView webView, WebIntentParams params) {
        super(activity, viewActivity, webView, params);
        // Stores the view in the field JsRunnable reads to run callbacks.
        this.webView = webView;
    }

    @Override
    public void MMCGoto(String data) {
        this.MMCGoto(data, null);
    }

    @Override
    public void MMCGoto(String data, String jsCallback) {
        super.MMCGoto(data, jsCallback);
        DebugConfig.log("jordan data:" + data);

        try {
            final JSONObject jsonObject = new JSONObject(data);
            int gotoType = jsonObject.optInt("gotoType", -1);
            String controller = jsonObject.optString("controller", null);
            String gotoParams = jsonObject.optString("gotoParams");

            // gotoParams is itself a JSON string. If it or data is not valid JSON, the exception
            // skips the callback below.
            JSONObject jsonGotoParams = new JSONObject(gotoParams);
            String params = jsonGotoParams.optString("data", "");


            if (null != jsCallback && !jsCallback.isEmpty()) {
                // Posting defers the script to the view's UI thread queue, after the superclass
                // call has run.
                this.webView.post(new JsRunnable(this, jsCallback));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject buildTimestampUserInfo() {
        JSONObject jsonObject = new JSONObject();
        LoginMsgHandler handler = LoginMsgHandler.getInstance();
        if (handler.isLoginValid()) {
            TalvavanUserInFo userInfo = handler.getUserInfo();
            try {
                jsonObject.put("userid", userInfo.getUserId());
                jsonObject.put("username", userInfo.getNickName());
                // username and nickname both carry the nickname.
                jsonObject.put("nickname", userInfo.getNickName());
                jsonObject.put("birthday", userInfo.getBirthday());
                jsonObject.put("country", userInfo.getArea());
                jsonObject.put("email", userInfo.getEmail());
                jsonObject.put("avatar", userInfo.getAvatar());
                jsonObject.put("marriagestatus", userInfo.getMarried());
                jsonObject.put("mobilephone", userInfo.getPhone());
                jsonObject.put("score", userInfo.getScore());
                jsonObject.put("sex", userInfo.getGender());
                jsonObject.put("workstatus", userInfo.getWorkStatus());

                jsonObject.put("token", handler.getAccessToken2());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }
}
