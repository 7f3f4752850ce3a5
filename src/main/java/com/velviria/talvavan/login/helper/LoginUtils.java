/*
 * Holds static helpers for the login screens. They cover time-zone offsets and timestamp
 * formatting, sampled bitmap decoding and JPEG saving into the login cache directory,
 * stream-to-file copying, password visibility, and checks on profile fields and nicknames. The
 * image helpers chain together: createImageFile supplies the path that saveBitmapToFile writes to.
 */
package com.velviria.talvavan.login.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

import com.velviria.talvavan.login.R;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.TalvavanUserInFo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Login 模块的通用工具方法
 *
 * <p>职责：
 * <ul>
 *   <li>图片处理工具：图片解码、缩放、保存</li>
 *   <li>时区处理工具：获取用户时区</li>
 *   <li>时间格式化工具：格式化时间戳</li>
 *   <li>文件操作工具：复制流到文件</li>
 *   <li>输入框工具：密码显示/隐藏切换</li>
 *   <li>校验工具：昵称格式验证</li>
 * </ul>
 *
 */
public class LoginUtils {
    /**
     * 获取默认时区相对 UTC 的偏移（小时）
     */
    public static int getDefaultTimezoneOffset() {
        // Uses the raw offset, so daylight saving is ignored, and integer division drops partial
        // hours. A +5:30 zone (19,800,000 ms) gives 5, and a -3:30 zone gives -3.
        return TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
    }

    /**
     * 根据图片文件大小动态计算压缩比例，减少内存
     *
     * @param imageFile 图片文件
     * @return 解码后的 Bitmap
     */
    public static Bitmap decodeSampledBitmap(File imageFile) {
        // 原则：图片越大，压缩比例越大。
        BitmapFactory.Options ops = new BitmapFactory.Options();

        // The sample size is chosen from the file's length on disk, not from its pixel size. For
        // example, a 3 MB file falls in the 2–4 MB band, so scale is 4 and width and height are
        // decoded at about a quarter.
        long fileSize = imageFile.length();
        int  scale    = 1;

        if (fileSize >= 1024 * 1024) {
            // The bounds are strict on both sides. A length of exactly 1, 2, 4, 10, 50 or 100 MB,
            // or anything above 100 MB, matches no band and keeps scale 1.
            if (fileSize > 1024 * 1024 && fileSize < 1024 * 1024 * 2) {
                scale = 2;
            } else if (fileSize > 1024 * 1024 * 2 && fileSize < 1024 * 1024 * 4) {
                scale = 4;
            } else  if (fileSize > 1024 * 1024 * 4 && fileSize < 1024 * 1024 * 10) {
                scale = 10;
            } else if (fileSize > 1024 * 1024 * 10 && fileSize < 1024 * 1024 * 50) {
                scale = 50;
            } else if (fileSize > 1024 * 1024 * 50 && fileSize < 1024 * 1024 * 100) {
                scale = 100;
            }
        }
        // RGB_565 uses two bytes per pixel and has no alpha channel, which halves memory compared
        // with ARGB_8888.
        ops.inPreferredConfig = Bitmap.Config.RGB_565;
        ops.inJustDecodeBounds = false;
        if (scale <= 0) {
            ops.inSampleSize = 2;
        } else {
            ops.inSampleSize = scale;
        }
        // decodeFile returns null when the file cannot be decoded, and that null is passed
        // straight back.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), ops);
        return bitmap;
    }

    /**
     * 以 "yyyy-MM-dd HH" 格式格式化时间戳
     */
    public static String formatTimestamp(long timestamp, int timezoneOffset) {
        return formatTimestampWithPattern(timestamp, timezoneOffset, "yyyy-MM-dd HH");
    }

    /**
     * 格式化时间戳为指定格式的字符串
     *
     * @param timestamp       时间戳（秒）
     * @param timezoneOffset  时区偏移（小时）
     * @param pattern         时间格式化模式
     * @return 格式化后的时间字符串，如果时间戳为 0 则返回空字符串
     */
    public static String formatTimestampWithPattern(long timestamp, int timezoneOffset, String pattern) {
        // A timestamp of zero is treated as no time and gives an empty string instead of the
        // epoch.
        if (timestamp == 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        // 偏移在 -12 到 12 之间时使用指定偏移的时区
        if(timezoneOffset >= -12 && timezoneOffset <= 12) {
            formatter.setTimeZone(getTimeZone(timezoneOffset));
        }
        // The timestamp is in seconds and is scaled to milliseconds for Date. An offset outside
        // -12..12, such as 14, keeps the device's default zone.
        String time = formatter.format(new Date(timestamp * 1000));
        return time;
    }

    /**
     * 保存 bitmap 到本地文件，失败时返回空字符串
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        FileOutputStream outputStream = null;
        try {
            File imagefile;
            // createImageFile only builds a path; the file itself is created on disk when the
            // FileOutputStream opens it.
            imagefile = createImageFile();
            outputStream = new FileOutputStream(imagefile);
            // The image is written as JPEG at quality 70 of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.flush();
            outputStream.close();
            return imagefile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached only after an IOException, so an empty string means failure and a non-empty
        // absolute path means success.
        return "";
    }

    /**
     * 获取指定偏移量的时区
     *
     * @param diff 时区偏移（小时）
     * @return TimeZone 对象
     */
    public static TimeZone getTimeZone(int diff) {
        TimeZone timeZone = TimeZone.getDefault();
        // The offset is given in hours; for example, diff 8 sets a raw offset of 28,800,000 ms.
        timeZone.setRawOffset(1000 * 60 * 60 * diff);
        return timeZone;
    }


    /**
     * 密码是否可见设置
     */
    public static void togglePasswordVisibility(EditText password, ImageView showPass, boolean isVisible) {
        int inputType;
        int imageResource;
        if (isVisible) {
            // Each branch pairs an input type with its icon, so the icon always matches how the
            // field shows its text.
            inputType = 145;
            imageResource = R.drawable.talvavan_login_pass_visible;
        } else {
            inputType = 129;
            imageResource = R.drawable.talvavan_login_pass_novisible;
        }
        showPass.setImageResource(imageResource);
        password.setInputType(inputType);
        // After the input type changes, the cursor is moved to the end so typing continues after
        // the existing text.
        password.setSelection(password.getText().toString().length());

    }

    /**
     * 将输入流复制到文件
     *
     * @param is 输入流
     * @param f  目标文件
     */
    public static void copyStreamToFile(InputStream is, File f) {
        try {
            FileOutputStream os = new FileOutputStream(f);
            byte[] buffer = new byte[1024];
            int len;
            // The loop ends when read returns 0 or -1. Exceptions are printed and not rethrown, so
            // this method reports no failure to its caller.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            os.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断用户信息是否不完整
     *
     * @param userInfo 用户信息对象
     * @return true 表示信息不完整
     *         false 表示信息完整
     */
    public static boolean isProfileIncomplete(TalvavanUserInFo userInfo) {
        // Any one of three gaps makes the profile incomplete: an empty nickname, a birthday of 0,
        // or a gender value of 2. userInfo must be non-null.
        return TextUtils.isEmpty(userInfo.getNickName()) || userInfo.getBirthday() == 0 || userInfo.getGender() == 2;
    }

    /**
     * 判断值是否为空或无效
     *
     * @param val 待检查的值
     * @return true 表示值为空或无效，false 表示值有效
     */
    public static boolean isEmptyValue(String val) {
        // null, "", "0" and the literal text "null" all count as empty, while whitespace such as "
        // " counts as a value.
        if (TextUtils.isEmpty(val)) {
            return true;
        }
        if ("0".equals(val)) {
            return true;
        }
        if ("null".equals(val)) {
            return true;
        }
        return false;
    }

    public static File createImageFile() {
        // The name is the current time in milliseconds plus ".jpg", placed in the cache directory
        // returned by LoginMsgHandler.
        String imageFileName = System.currentTimeMillis() + ".jpg";
        File imageFile;
        imageFile = new File(LoginMsgHandler.getInstance().getCacheFile(), imageFileName);
        return imageFile;
    }

    /**
     * 验证昵称格式
     *
     * @param name 待验证的昵称
     * @return true 表示昵称有效（不为空且长度 <= 8），false 表示昵称无效
     */
    public static boolean isValidNickname(String name) {
        // A name made only of spaces fails the trimmed check.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            // 昵称为空
            return false;
        }

        // The limit is applied to the untrimmed name and counts UTF-16 units, so "abcdefg " (8)
        // passes and " abcdefgh" (9) fails.
        if (name.length() > 8) {
            // 昵称不能超过8个字符
            return false;
        }
        return true;
    }
}
