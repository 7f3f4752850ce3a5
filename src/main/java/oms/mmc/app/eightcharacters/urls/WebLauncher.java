/*
 * Collects helpers for opening in-app web pages and for the text values those pages use.
 * openPaipan builds a WebIntentParams through buildParams with purchase enabled and hands it to
 * WebBrowserActivity.start. The nested YesNo, GenderText and CalendarType classes map app values
 * to strings. StatEvents holds analytics event names. The host and URL fields are public and
 * non-final, so callers can reassign them.
 */
package oms.mmc.app.eightcharacters.urls;

import android.content.Context;
import android.os.Bundle;

import oms.mmc.app.eightcharacters.activity.WebBrowserActivity;
import oms.mmc.web.WebIntentParams;

/**
 * 打开页面
 */
public class WebLauncher {

    /**
     * The two hosts differ only by the sandbox- prefix; this class never chooses between the
     * paipan URLs itself, since openPaipan takes its url as an argument.
     */
    public static String sandboxHost = "sandbox-api.example";
    public static String host = "api.example";

    /**
     * Both URLs are composed once, when the class loads, so assigning a new host or sandboxHost
     * afterwards does not change either URL.
     */
    public static String sandboxPaipanUrl = "http://" + sandboxHost + "/algorithm/v1/bazi/paipan";
    public static String paipanUrl = "http://" + host + "/algorithm/v1/bazi/paipan";

    public static class YesNo {
        /**
         * yesNoLabel and parseYesNo round-trip. true gives "yes", and only the exact lowercase
         * "yes" parses back to true; null, "YES" or anything else gives false.
         */
        public static String yesNoLabel(boolean yes) {
            return yes ? "yes" : "no";
        }

        public static boolean parseYesNo(String value) {
            return "yes".equals(value);
        }
    }

    public static class GenderText {
        /**
         * Only 1 and 0 have their own labels; every other value, such as -1 or 2, falls through to
         * the third label.
         */
        public static String genderLabel(int gender) {
            if (1 == gender) {
                return "男";
            } else if (0 == gender) {
                return "女";
            } else {
                return "未填";
            }
        }
    }

    public static class CalendarType {
        /**
         * Only 2 yields "lunar"; 0, 1 and any other value keep the default "solar".
         */
        public static String calendarLabel(int calendarType) {
            String type = "solar";
            if (2 == calendarType) {
                type = "lunar";
            }
            return type;
        }
    }

    /**
     * Builds the parameters for WebBrowserActivity, turning off the page's own title in favour of
     * the given one. purchaseAllowed switches price and product id together: true gives price
     * "200" and product id "10026", while false gives an empty price and a null product id.
     */
    public static WebIntentParams buildParams(String url, String title, boolean purchaseAllowed) {
        WebIntentParams params = new WebIntentParams();

        params.setUseWebTitle(false);

        String price = "";
        String product_id = null;
        if (purchaseAllowed) {
            price = "200";
            product_id = "10026";
        }

        // 设置价格和商品ID
        params.setPrice(price);
        params.setProductId(product_id);

        // 设置url
        params.setUrl(url);

        // 设置标题
        params.setTitle(title);

        return params;
    }

    /**
     * 打开网页页面
     */
    public static void openPaipan(String title, String url, Context context) {
        Bundle args = new Bundle();

        // purchaseAllowed is passed as true, so every page opened here carries the price and
        // product id set in buildParams.
        WebIntentParams params = buildParams(url, title, true);
        args.putParcelable("com_velviria_web_intent_params", params);

        params.setTitle(title);

        WebBrowserActivity.start(context, params);
    }
    
    /**
     * Analytics event names. Each one joins a version prefix to a fixed key, and because both
     * parts are literals the result is a compile-time constant; for example, the value below is
     * "V315_goumaijilu_click".
     */
    public static class StatEvents {
        //我的购买记录
        public static final String buyRecordClick = "V315_" + "goumaijilu_click";
    
        //我的登陆点击
        public static final String myLoginClick = "V315_" + "wode_denglu_click";
    
        //购买登陆点击
        public static final String buyLoginClick = "V315_" + "goumaidenglu_click";
    
        //同步成功
        public static final String syncSuccess = "V315_" + "bazi_sync_succ";
    
        //同步失败
        public static final String syncFail = "V315_" + "bazi_sync_fail";


        //事业点击
        public static final String careerClick = "V100_bazi" + "shiye_click";
    
        //健康点击
        public static final String fortuneClick = "V100_bazi" + "jiankan_click";
    
        //2018按钮
        public static final String anniu2018 = "V100_bazi" + "2018anniu";
    
        //2017按钮
        public static final String anniu2017 = "V100_bazi" + "2017anniu";
    
        //十年大运
        public static final String lifeYunClick = "V100_bazi" + "shiniandayun";
    
        //设置打点
        public static final String settingsDadeClick = "V100_bazi" + "shezhi_dade";
    
    
        //个人分析财运优惠
        public static final String personalWealthBenefitClick = "V100_bazi" + "gerenfenxi_caiyun_youhui_click";
    
        //个人分析理财优惠
        public static final String personalFinanceBenefitClick = "V100_bazi" + "gerenfenxi_licai_youhui_click";
    
        //财运理财优惠
        public static final String wealthFinanceBenefitClick = "V100_bazi" + "caiyun_licaii_youhui_click";
    
        //查看优惠
        public static final String benefitViewClick = "V100_bazi" + "youhui_chakan_click";
    
        //查看优惠价格
        public static final String benefitPriceViewClick = "V100_bazi" + "youhui_chakan_jiage_click";
    
    
        //第一种支付错误
        public static final String payFirstError = "V100_bazi" + "pay_first_error";
    
        //第二种支付错误
        public static final String paySecondError = "V100_bazi" + "pay_second_error";
    
        //第三种支付错误
        public static final String payThirdError = "V100_bazi" + "pay_third_error";
    
    
        //个人分析
        public static final String personalTabClick = "V321_" + "gerenfenxiTAB_click";
    
        /**
         * Its value is "V321_jieyiTAB_click", sharing the V321_ prefix with the other tab and
         * second-level click events.
         */
        public static final String relationTabClick = "V321_" + "jieyiTAB_click";
    
        //运程分析
        public static final String fortuneTabClick = "V321_" + "yunchengTAB_click";
    
        //命盘页面
        public static final String chartTabClick = "V321_" + "mingpanTAB_click";
    
        //个人分析二级页面的点击
        public static final String personalSecondClick = "V321_" + "gerenfenxi_second_click";
    
        //运程点击二级页点击
        public static final String fortuneSecondClick = "V321_" + "yuncheng_second_click";
    
        //点击进入命盘二级页的点击
        public static final String chartSecondClick = "V321_" + "mingpan_second_click";
    
    
        //个人分析滑动打点
        public static final String personalScrollSwitch = "V327_" + "grfx_scroll_switch";
    
        /**
         * Each scroll-switch key has a page-switch partner with the same middle segment, for
         * example "V327_ycfz_scroll_switch" and "V327_ycfz_page_switch".
         */
        public static final String relationScrollSwitch = "V327_" + "ycfz_scroll_switch";
    
        public static final String fortuneScrollSwitch = "V327_" + "zypp_scroll_switch";
    
        //个人分析翻页打点
        public static final String personalPageSwitch = "V327_" + "grfx_page_switch";
    
        public static final String relationPageSwitch = "V327_" + "ycfz_page_switch";
    
        public static final String fortunePageSwitch = "V327_" + "zypp_page_switch";
    
        //悬浮按钮点击
        public static final String floatClick = "V327_" + "client_float_click";
    }


}
