/*
 * Lets the host app carry out three navigations, each started from the given activity.
 */
package com.velviria.lib.jieyizhuanqu.Interface;

import android.app.Activity;

/**
 * 宿主处理的跳转：用户管理、解疑订单、解疑首页。
 */
public interface JieYiBaseClickListener {

    void launchUserManager(Activity activity);

    void launchJieYiOrder(Activity activity);

    void launchJieYiHome(Activity activity);
}
