package oms.mmc.codec;

import android.util.Base64;

/**
 * Stand-in for the maker's codec helper (oms.mmc.codec.EncodeUtil; the package has no file in the
 * first commit): Base64 text of the bytes on one line, as the pay requests' HMAC signature needs.
 */
public class EncodeUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
