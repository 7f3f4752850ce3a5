/*
 * Gives out the pay server address and the app key, and checks server replies: verify recomputes
 * the signature with sign and compares it with the one received.
 */
package oms.mmc.pay;

import com.talvavan.lib.base.ServerSettings;
import com.talvavan.pay.net.PayApi;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 支付服务器的地址、应用的 appkey（app.properties 或 meta-data 的 MMC_APPKEY，OrderAsync 创建时读入）与签名：服务器回复的 content 带着 HmacSHA1 签名（Base64），密钥由 ServerSettings.signSecret() 给出、
 * 不写在代码里；签名对不上的回复不被采用。
 */
public class PayConfig {

    /** 改变订单状态（通知服务器支付结果） */
    static final String ORDER_URL = "https://pay.example/order/status";

    static String appKey;

    public static String getAppKey() {
        return appKey;
    }

    public static String getOrderUrl() {
        return ORDER_URL;
    }

    static String sign(String content) {
        try {
            return ContentCodec.encode(PayApi.hmacSha1(content, ServerSettings.signSecret()));
        } catch (Exception e) {
            // Any failure while hashing or encoding yields null, which makes verify return false.
            return null;
        }
    }

    public static boolean verify(String content, String sign) {
        String expected = sign(content);
        // Returns false if either side is null; otherwise MessageDigest.isEqual compares the UTF-8
        // bytes of the two signatures.
        return expected != null && sign != null
                && MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), sign.getBytes(StandardCharsets.UTF_8));
    }
}
