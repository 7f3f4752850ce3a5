/*
 * Implements both naming service interfaces with one object: it sets up the customer-service SDK
 * and the pay client and opens the naming home screens. The home screens are named by class-name
 * strings and built by mainIntent, which adds a new-task flag when the caller is not an activity.
 * Feedback from the pay screens is routed to customer service through PayEventHandler.
 */
package com.talvavan.appqingmingjieming.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qiyukf.unicorn.api.Unicorn;
import com.talvavan.appqingmingjieming.utils.CustomerServiceUtils;
import com.talvavan.appqingmingjieming.utils.GlideImgLoader;
import com.talvavan.lib.base.BaseApplication;
import com.talvavan.pay.IPayEventHandle;
import com.talvavan.pay.PayClient;
import com.talvavan.service.name.qimingbaodian.QimingBaodianService;
import com.talvavan.service.name.qimingjieming.QimingjiemingService;

import mmc.image.ImageLoaderHolder;

/**
 * 起名解名服务：客服、支付的初始化和首页入口
 */
public class NameServiceImpl implements QimingjiemingService, QimingBaodianService {

    /**
     * 首页（底部三个tab）
     */
    static final String MAIN_ACTIVITY = "com.talvavan.appqingmingjieming.ui.activity.NameMainActivity";
    /**
     * 宝宝起名首页
     */
    static final String BABY_MAIN_ACTIVITY = "com.talvavan.appqingmingjieming.ui.activity.NameBabyMainActivity";

    /**
     * 客服的初始化，它和应用的图片加载用同一个 Glide 加载器
     */
    @Override
    public void initQiyu(Context context) {
        GlideImgLoader imageLoader = new GlideImgLoader(context);
        ImageLoaderHolder.getInstance().setImageLoader(imageLoader);
        Unicorn.init(context, imageLoader);
    }

    @Override
    public void initPay(Context context) {
        // The platform tag and sign secret are read from BaseApplication at call time, so they
        // have to be set before initPay runs.
        PayClient.init(false, BaseApplication.platformTag, BaseApplication.signSecret, new PayEventHandler());
    }

    /**
     * @param useNewMain true 打开宝宝起名首页，false 打开起名解名首页
     */
    @Override
    public void startMainActivity(Context context, boolean useNewMain) {
        // Only the class name differs between the two home screens, and both go through
        // mainIntent.
        context.startActivity(mainIntent(context, useNewMain ? BABY_MAIN_ACTIVITY : MAIN_ACTIVITY));
    }

    /**
     * 起名宝典首页：起名解名首页
     */
    @Override
    public void startMainActivity(Context context) {
        startMainActivity(context, false);
    }

    /**
     * 打开起名解名首页，extra 为 Bundle 时作为页面参数
     */
    @Override
    public void startMainActivityWithExtra(Context context, Object extra) {
        Intent intent = mainIntent(context, MAIN_ACTIVITY);
        // Any extra that is not a Bundle, including null, is ignored, and the screen opens without
        // arguments.
        if (extra instanceof Bundle) {
            intent.putExtras((Bundle) extra);
        }
        context.startActivity(intent);
    }

    /**
     * 打开客服
     */
    public void openCustomerService(Activity activity) {
        CustomerServiceUtils.openCustomerService(activity);
    }

    private Intent mainIntent(Context context, String activityName) {
        Intent intent = new Intent();
        // The target is given as a string, so a moved or renamed activity is only found missing at
        // runtime.
        intent.setClassName(context, activityName);
        // Started from the application as well as from an activity.
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * 支付页的反馈入口打开客服
     */
    static class PayEventHandler implements IPayEventHandle {
        @Override
        public void onHandleFeedBack(Context context) {
            CustomerServiceUtils.openCustomerService(context);
        }

        /**
         * Does nothing, so VIP clicks from the pay screens are ignored.
         */
        @Override
        public void onHandleVipClick(Context context) {
        }
    }
}
