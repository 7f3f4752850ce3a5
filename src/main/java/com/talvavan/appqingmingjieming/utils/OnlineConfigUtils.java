/*
 * Reads remotely configured entries from OnlineData's cached values, each under its own key with a
 * built-in fallback, and parses the button entries into NameOnlineBean objects with GsonUtils. The
 * getters are stateless and independent of one another. Each bean getter returns null if reading
 * or parsing throws, so callers must handle null. A caller then passes a bean to bindOnlineView,
 * which fills the view, attaches an OnlineLinkClickListener carrying an event id and label, and
 * makes the view visible. The price and video getters return the raw cached string without
 * parsing.
 */
package com.talvavan.appqingmingjieming.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.lib.base.name.bean.NameOnlineBean;
import com.talvavan.lib.base.utils.GsonUtils;

import mmc.image.ImageLoaderHolder;
import oms.mmc.tools.OnlineData;

/**
 * <p/>
 * 描述 在线配置工具方法
 */

public class OnlineConfigUtils {



    /**
     * 生肖 开运 按钮
     */
    public static NameOnlineBean getShengxiaoShopBtn() {
        try {
            // The third argument is the fallback JSON, used when nothing is cached under the key;
            // it carries the fields the bean is parsed from (imageUrls, isOpen, openUrls, texts),
            // with one entry in each list.
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getBtnShengxiaoShop", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://shop.example/special/zhuanti/1820.html?channel=qiming\"]," +
                    "\"texts\":[\"起名解名\"]" +
                    "}");
            // A cached string that makes GsonUtils throw lands in the catch below instead of
            // reaching the caller.
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            // The error is only printed, and execution falls through to return null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的页面-在线测算订单 按钮
     */
    public static NameOnlineBean getMyOrderOnlineBtn() {
        try {
            // Follows the same read-then-parse pattern as getShengxiaoShopBtn, but with its own
            // key, link and text in the fallback.
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getMyOrderOnline", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://support.example/\"]," +
                    "\"texts\":[\"在线测算订单\"]" +
                    "}");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的页面-圣品订单页 按钮
     */
    public static NameOnlineBean getMyOrderMasterBtn() {
        try {
            // Same pattern again; only the key and the fallback's link and text differ.
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getMyOrderMaster", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://user.example/bundles/userbundle/login.html\"]," +
                    "\"texts\":[\"圣品订单页\"]" +
                    "}");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的页面-开运圣品 按钮
     */
    public static NameOnlineBean getMyShopBtn() {
        try {
            // Same pattern, with its own key and fallback link and text.
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getMyShop", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://events.example/spa/shop?channel=app_az_1001\"]," +
                    "\"texts\":[\"开运圣品\"]" +
                    "}");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 我的页面-微信公众号 按钮
     */
    public static NameOnlineBean getWeiXinBtn() {
        try {
            // The fallback's single texts entry is what bindOnlineView would show if this bean is
            // bound to a TextView.
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getBtnWeiXin", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://fortune.example/mllyuncheng/index?channel=app_az_111117\"]," +
                    "\"texts\":[\"demo_account\"]" +
                    "}");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static NameOnlineBean getBottomMainGood() {
        try {
            // Unlike the other bean getters, no JSON fallback is given here, so any entry must
            // come from the cached online value.
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getBottomMainGood", "");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static NameOnlineBean getShengxiaoWealthBtn() {
        try {
            // The wealth, health, marriage and career getters share an identical fallback and
            // differ only in the key they read, so each can be changed online on its own.
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getBtnShengxiaoWealth", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://fortune.example/mllyuncheng/index?channel=app_az_111117\"]," +
                    "\"texts\":[\"生肖运程\"]" +
                    "}");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static NameOnlineBean getShengxiaoHealthBtn() {
        try {
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getBtnShengxiaoHealth", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://fortune.example/mllyuncheng/index?channel=app_az_111117\"]," +
                    "\"texts\":[\"生肖运程\"]" +
                    "}");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static NameOnlineBean getShengxiaoMarriageBtn() {
        try {
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getBtnShengxiaoMarriage", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://fortune.example/mllyuncheng/index?channel=app_az_111117\"]," +
                    "\"texts\":[\"生肖运程\"]" +
                    "}");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static NameOnlineBean getShengxiaoCareerBtn() {
        try {
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getBtnShengxiaoCareer", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://fortune.example/mllyuncheng/index?channel=app_az_111117\"]," +
                    "\"texts\":[\"生肖运程\"]" +
                    "}");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static NameOnlineBean getShengxiaoFortuneBtn() {
        try {
            // Same pattern as the group above, but its fallback has its own text.
            String jsonStr = OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V100_CN_getBtnShengxiaoFortune", "{" +
                    "\"imageUrls\":[\"http://images.example/images/490dc9a898d85a-750x234.jpg\"]," +
                    "\"isOpen\":\"1\"," +
                    "\"openUrls\":[\"https://fortune.example/mllyuncheng/index?channel=app_az_111117\"]," +
                    "\"texts\":[\"查看2020生肖运势\"]" +
                    "}");
            NameOnlineBean nameOnlineBean = GsonUtils.fromJson(jsonStr,NameOnlineBean.class);

            return nameOnlineBean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getGaofenPriceV470() {
        // Returned as the raw cached string with no parsing or validation, so a malformed online
        // value reaches the caller unchanged.
        return OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V470_CN_GaofenPrice", "30");
    }

    public static String getGaofenPriceV472() {
        // Reads a different key from getGaofenPriceV470, so the two prices are configured
        // independently and can differ.
        return OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V472_CN_GaofenPrice", "25");
    }

    public static String getVideoUrl() {
        // Returns the cached video link, or the built-in default link when nothing is cached.
        return OnlineData.getInstance().getCachedValue(BaseApplication.getInstance(), "V470_CN_VideoUrl", "https://v.qq.com/x/page/b0887jv0j8t.html");
    }

    /**
     * Acts only when the bean is non-null and its isOpen is exactly "1"; otherwise the view is
     * left untouched and is never hidden here, so hiding closed entries is up to the caller.
     */
    public static void bindOnlineView(Activity context, View view, NameOnlineBean onlineBean, String eventNameId, String eventNameLabel) {
        try {
            if (onlineBean != null && onlineBean.getIsOpen().equals("1")) {
                // An ImageView gets the first image URL and a TextView gets the first text; any
                // other view type only gets the click listener and visibility.
                if(view instanceof ImageView) {
                    ImageLoaderHolder.getInstance().displayImage(context, onlineBean.getImageUrls().get(0), (ImageView) view, 0);
                }else if(view instanceof TextView){
                    ((TextView)view).setText(onlineBean.getTexts().get(0));
                }
                // The listener receives the whole bean along with the event id and label, so the
                // click target comes from the bean and not from this method.
                view.setOnClickListener(new OnlineLinkClickListener(context, eventNameId, eventNameLabel, onlineBean));
                view.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception, such as an empty imageUrls list or a null isOpen, is printed and
            // skips the remaining steps, so the view can be left without a listener or still not
            // visible.
            e.printStackTrace();
        }
    }
}
