/*
 * A thin pair over android.util.Base64 with NO_WRAP; decode throws IllegalArgumentException on
 * input that isn't valid Base64.
 */
package oms.mmc.pay;

import android.util.Base64;

/**
 * 订单内容在请求与回复里的编码：Base64（不换行）。
 */
public class ContentCodec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String content) {
        return Base64.decode(content, Base64.NO_WRAP);
    }
}
