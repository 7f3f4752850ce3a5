package oms.mmc.encode;

import android.util.Base64;

/**
 * Stand-in for the maker's SDK class oms.mmc.encode.Base64Codec (not to be had): standard Base64
 * through android.util.Base64; encode gives one line (it goes into HTTP headers), decode also takes
 * text broken into lines.
 */
public class Base64Codec {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
