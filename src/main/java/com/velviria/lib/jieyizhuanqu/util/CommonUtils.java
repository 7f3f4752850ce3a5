/*
 * Wraps local broadcast registration for the refresh action and builds web page parameters,
 * reading the package name from the context JieYiManager holds.
 */
package com.velviria.lib.jieyizhuanqu.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.velviria.lib.jieyizhuanqu.bean.JieYiWebIntentParams;
import com.velviria.lib.jieyizhuanqu.config.JieYiConstants;
import com.velviria.lib.jieyizhuanqu.core.JieYiManager;

/**
 * 解疑页面共用的小工具：刷新广播的注册、网页参数的组装。
 */
public class CommonUtils {

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        // LocalBroadcastManager only delivers broadcasts sent through it inside this process; each
        // registration should be paired with unregisterReceiver on the same receiver object.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                new IntentFilter(JieYiConstants.ACTION_REFRESH));
    }

    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * 网页参数：地址，应用标识取本应用的包名。
     */
    public static JieYiWebIntentParams buildParams(String url) {
        JieYiWebIntentParams params = new JieYiWebIntentParams();
        params.setUrl(url);
        Context context = JieYiManager.getInstance().getContext();
        // Before JieYiManager.init the context is null, so the app spell is left at whatever
        // default JieYiWebIntentParams has.
        if (context != null) {
            params.setAppSpell(context.getPackageName());
        }
        return params;
    }

    /**
     * 详情页的参数：同 buildParams，再加是否显示顶部用户资料栏。
     */
    public static JieYiWebIntentParams buildDetailParams(String url, boolean needHead) {
        JieYiWebIntentParams params = buildParams(url);
        params.setNeedHead(needHead);
        return params;
    }
}
