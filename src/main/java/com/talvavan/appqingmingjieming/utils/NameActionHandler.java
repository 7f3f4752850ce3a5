/*
 * Routes a pay-list action item by its action code. Code "102" opens the content URL in the web
 * browser activity under the title "起名宝典". Code "110" parses a module name from the content:
 * "zhenrenqiming" launches NameWeixinActivity, and any other module opens
 * NameDisplayAndPayActivity on its pay tab with that module and the analytics source. Other codes
 * do nothing.
 */
package com.talvavan.appqingmingjieming.utils;

import android.app.Activity;

import com.talvavan.appqingmingjieming.action.ActionContentHelper;
import com.talvavan.appqingmingjieming.ui.activity.NameDisplayAndPayActivity;
import com.talvavan.appqingmingjieming.ui.activity.NameWeixinActivity;
import com.talvavan.appqingmingjieming.web.NameWebBrowserActivity;
import com.talvavan.lib.base.name.bean.ApiPayListBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

public class NameActionHandler {

    public static void handleAction(Activity activity, UserCaseBean userCaseBean, ApiPayListBean.DataBean action, String analyticSource) {
        // The action code is read directly, so the action and its code must not be null.
        if (action.getAction().equals("102")) {
            NameWebBrowserActivity.start(activity, action.getAction_content(), "起名宝典");
        } else if (action.getAction().equals("110")) {
            // Without a user case, code "110" does nothing, even for the zhenrenqiming module.
            if (userCaseBean != null) {
                String moduleName = ActionContentHelper.parseModuleName(action.getAction_content());
                if ("zhenrenqiming".equals(moduleName)) {
                    NameWeixinActivity.launch(activity);
                } else {
                    NameDisplayAndPayActivity.startWithPayTab(activity, userCaseBean,
                            ActionContentHelper.parseModuleName(action.getAction_content()), analyticSource);
                }
            }
        }
    }
}
