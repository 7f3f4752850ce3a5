/*
 * Contract for the jieyi feature: setup with a context, navigation into it, home and order
 * fragments for embedding, opening the order screen, and a refresh call.
 */
package com.talvavan.service.name.pluginjieyi;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface JieyiService {

    /**
     * jieyi初始化
     */
    void jieyiInit(Context context);

    /**
     * jieyi跳转
     */
    void jieyiLink(Context context);

    /**
     * jieyi首页
     */
    Fragment getJieyiHomeFragment();

    /**
     * jieyi订单
     */
    Fragment getJieyiOrderFragment();

    /**
     * 打开jieyi订单
     */
    void openJieyiOrder(Context context);

    void refresh();
}
