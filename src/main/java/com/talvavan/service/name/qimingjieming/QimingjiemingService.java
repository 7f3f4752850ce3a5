/*
 * Naming feature contract that the app initializes at startup and that the splash screen uses to
 * open the main screen in the new or old layout.
 */
package com.talvavan.service.name.qimingjieming;

import android.content.Context;

public interface QimingjiemingService {

  /**
   * 初始化客服
   */
  void initQiyu(Context context);


  /**
   * 初始化支付
   */
  void initPay(Context context);

  /**
   * 起名解名首页
   */
  void startMainActivity(Context context, boolean useNewMain);

  void startMainActivityWithExtra(Context context, Object extra);

}
