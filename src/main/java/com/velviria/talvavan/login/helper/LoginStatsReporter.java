package com.velviria.talvavan.login.helper;

import analytics.LogPickManager;
import analytics.builder.NetworkEvent;
import analytics.builder.FilterRequest.FilterBuilder;
import analytics.log.NetworkLog.NetworkBuilder;
import analytics.log.InfoLog.InfoRequest;

import com.velviria.talvavan.login.http.TalvavanUserInFo;

/**
 * 登录相关的统计上报工具类
 *
 * <p>职责：
 * <ul>
 *   <li>用户行为统计</li>
 *   <li>用户信息上报</li>
 *   <li>统计信息管理</li>
 * </ul>
 *
 */
public class LoginStatsReporter {
    /**
     * Every report first checks that analytics.LogPickManager can be loaded. If it cannot, the
     * call does nothing.
     * userInFo arguments must be non-null, since their getters are called directly.
     */
    public static void reportAppLaunch() {
        if (isStatsUnavailable()) {
            return;
        }
        LogPickManager manager = LogPickManager.getInstance();
        manager.newHeaderBuilder().build().send();
    }


    /**
     * 上报用户登录统计信息
     *
     * @param userInFo 用户信息
     */
    public static void reportUserLogin(TalvavanUserInFo userInFo) {
        if (isStatsUnavailable()) {
            return;
        }
        LogPickManager manager = LogPickManager.getInstance();
        // The login report carries only the user id.
        NetworkBuilder builder = manager.newPageBuilder();
        builder.setUserId(userInFo.getUserId());
        builder.build().send();
    }

    /**
     * 上报用户资料信息
     *
     * @param userInFoInFo 用户信息
     * @param region       区域信息
     * @param country      国家信息
     * @param language     语言信息
     * @param local        本地信息
     */
    public static void reportUserProfile(TalvavanUserInFo userInFoInFo, String region, String country, String language, String local) {
        if (isStatsUnavailable()) {
            return;
        }
        LogPickManager manager = LogPickManager.getInstance();
        InfoRequest builder = manager.newInfoRequest();
        builder.setUserId(userInFoInFo.getUserId());
        // region goes to setSource and local goes to setRegion. The phone is written to both
        // setMobile and setPhoneNumber.
        builder.setSource(region);
        builder.setNickname(userInFoInFo.getNickName());
        builder.setMobile(userInFoInFo.getPhone());
        builder.setCountry(country);
        builder.setEmail(userInFoInFo.getEmail());
        builder.setLanguage(language);
        builder.setRegion(local);
        builder.setPhoneNumber(userInFoInFo.getPhone());
        builder.build().send();
    }

    /**
     * 上报事件统计
     *
     * @param phoneAction 事件名称
     */
    public static void reportPhoneEvent(String phoneAction) {
        if (isStatsUnavailable()) {
            return;
        }
        LogPickManager manager = LogPickManager.getInstance();
        FilterBuilder builder = manager.newFilterBuilder();
        builder.setEvent(phoneAction);
        builder.build().send();
    }

    /**
     * 上报类型为 "phone" 的统计
     */
    public static void reportPhoneVerify() {
        if (isStatsUnavailable()) {
            return;
        }
        LogPickManager manager = LogPickManager.getInstance();
        NetworkEvent.NetworkEventBuilder builder = manager.newNetworkBuilder();
        // The type is always "phone".
        builder.setType("phone");
        builder.build().send();
    }

    /**
     * 上报用户资料更新统计
     *
     * @param userInFoInFo 用户信息
     * @param region       区域信息
     * @param country      国家信息
     * @param language     语言信息
     * @param local        本地信息
     */
    public static void reportUserProfileUpdate(TalvavanUserInFo userInFoInFo, String region, String country, String language, String local) {
        if (isStatsUnavailable()) {
            return;
        }
        LogPickManager manager = LogPickManager.getInstance();
        // Same field mapping as reportUserProfile, but built with newInfoUpdateRequest.
        InfoRequest builder = manager.newInfoUpdateRequest();
        builder.setUserId(userInFoInFo.getUserId());
        builder.setSource(region);
        builder.setNickname(userInFoInFo.getNickName());
        builder.setMobile(userInFoInFo.getPhone());
        builder.setCountry(country);
        builder.setEmail(userInFoInFo.getEmail());
        builder.setLanguage(language);
        builder.setRegion(local);
        builder.setPhoneNumber(userInFoInFo.getPhone());
        builder.build().send();
    }

    /**
     * 检查统计 SDK 是否可用
     *
     * @return true 表示统计不可用，false 表示可用
     */
    private static boolean isStatsUnavailable() {
        // The result is not cached, so the class lookup runs on every report. When the class is
        // absent, a stack trace is printed each time.
        try {
            Class.forName("analytics.LogPickManager");
            return false;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return true;
        }
    }
}
