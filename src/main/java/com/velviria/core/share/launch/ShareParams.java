/*
 * Plain data holder for share content; all fields are public and stay null or zero when unused.
 */
package com.velviria.core.share.launch;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 分享的内容。图片依次取 imagePath、view 的截图、bitmap、imageResId（见 ShareHelper）。
 */
public class ShareParams {
    public String title;
    public String content;
    public String imagePath;
    public View view;
    public Bitmap bitmap;
    public int imageResId;
}
