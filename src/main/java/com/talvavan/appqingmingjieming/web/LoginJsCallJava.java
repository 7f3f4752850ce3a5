/*
 * JavaScript bridge that adds login handling on top of JsCallJavaBridge. The constructor fills the
 * inherited activity, target class, web view and params fields. Both overrides look up
 * LoginService through the Router by its simple class name, and do nothing extra when the router
 * or service is absent.
 */
package com.talvavan.appqingmingjieming.web;

import android.app.Activity;
import android.webkit.WebView;

import com.talvavan.service.name.pluginlogin.LoginService;
import com.luojilab.component.componentlib.router.Router;

import oms.mmc.web.JsCallJavaBridge;
import oms.mmc.web.WebIntentParams;

import org.json.JSONObject;

public class LoginJsCallJava extends JsCallJavaBridge {


    public LoginJsCallJava(Activity activity, Class<?> cls, WebView webView, WebIntentParams params) {
        this.activity = activity;
        this.targetClass = cls;
        this.webView = webView;
        this.params = params;
    }


    /*#######################功能函数#############################*/

    @Override
    public void MMCLogin(String LoginStatus) {
        super.MMCLogin(LoginStatus);
        Router router = Router.getInstance();
        if (router != null) {
            LoginService loginService = (LoginService) router.getService(LoginService.class.getSimpleName());
            if (loginService != null) {
                // The login screen opens only for a user who is not yet logged in, so repeated
                // calls from the page do not restart login.
                if (!loginService.isLogin()) {
                    loginService.goLogin(activity);
                }
            }
        }
    }

    @Override
    public String getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        Router router = Router.getInstance();
        if (router != null) {
            LoginService loginService = (LoginService) router.getService(LoginService.class.getSimpleName());
            if (loginService != null) {
                jsonObject = loginService.getUserJson();
            }
        }
        // When the router or service is missing, the page receives an empty JSON object.
        return jsonObject.toString();
    }

}
