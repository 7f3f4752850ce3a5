package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import oms.mmc.io.ByteLoader;

/**
 * Stand-in for the maker's SDK class oms.mmc.util.DeviceIdProvider (not to be had): the device id
 * is made once per install (a random UUID) and kept in the app's SharedPreferences, so it stays the
 * same until the app's data is cleared. getUdid is the same id. The class also holds the small
 * helpers its callers use (storage state, empty check, SDK check, reading a file).
 */
public class DeviceIdProvider {
    private static final String FILE = "mmc_device";
    private static final String KEY = "device_id";

    public static synchronized String getDeviceId(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).commit();
        }
        return id;
    }

    public static String getUdid(Context context) {
        return getDeviceId(context);
    }

    public static boolean hasExternalStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isSdkAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static String readFile(File file) throws IOException {
        return new String(ByteLoader.load(file.getPath()), StandardCharsets.UTF_8);
    }

    /**
     * Copies everything left in the input to the output; neither is closed.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        out.flush();
    }
}
