package oms.mmc.app.eightcharacters.urls;

/**
 * 应用的地址
 */
public class AppUrls {

    // 工具页地址
    public static final String toolUrl = "https://touch.example/tools/fuzhou" +
                                         "?channel=android_bazipaipan_cn&nologin=0&norecom=1";
    
    //八字列表
    public static final String baziListUrl = "http://api-fslp.example/v3" + "/bazi/list";
    
    //接口基础地址
    private static String apiBaseUrl   = "https://appapi.example/v2";

    // 同步订单
    public static final String synchOrderUrl = apiBaseUrl + "/Order_synchOrder";

    // 拉取订单
    public static final String orderListUrl = apiBaseUrl + "/Order_orderList";
}
