/*
 * Builds the default platform list for the share dialog. When a platform is picked, it sends
 * title, text and an image file there through ShareSDK. The caller supplies an already-saved image
 * path separately from ShareParams, whose image fields are not read here.
 */
package com.velviria.core.share.utils;

import android.app.Activity;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.velviria.core.share.R;
import com.velviria.core.share.constant.MMCShareConstant;
import com.velviria.core.share.launch.ShareItem;
import com.velviria.core.share.launch.ShareParams;

import java.util.ArrayList;

/**
 * 分享平台：分享框里列出的平台，以及点击某个平台后通过 ShareSDK 分享
 */
public class SharePlatformHelper {

    /**
     * 分享框默认列出的平台
     */
    public static ArrayList<ShareItem> getEnableSharePlatform(Context context) {
        ArrayList<ShareItem> items = new ArrayList<>();
        // Each index follows its list position: 0 for WeChat, then 1 for QQ.
        items.add(newItem(MMCShareConstant.PlatformType.WECHAT, context.getString(R.string.share_platform_wechat), 0));
        items.add(newItem(MMCShareConstant.PlatformType.QQ, context.getString(R.string.share_platform_qq), 1));
        return items;
    }

    private static ShareItem newItem(MMCShareConstant.PlatformType type, String name, int index) {
        ShareItem item = new ShareItem();
        item.setPlatform(type);
        item.setName(name);
        item.setIndex(index);
        return item;
    }

    /**
     * 把图片和文字分享到 item 的平台，结果交给 listener；返回开始分享的平台
     */
    public Platform handleSharePlatformOnClick(Activity activity, ShareItem item, String imagePath,
                                               ShareParams params, PlatformActionListener listener) {
        // Returns null without sharing when there is no platform, so callers must handle a null
        // result.
        if (item == null || item.getPlatform() == null) {
            return null;
        }
        // The enum's platform name selects the ShareSDK platform. The listener is set before
        // share() so every result callback reaches it.
        Platform platform = ShareSDK.getPlatform(item.getPlatform().getPlatformName());
        Platform.ShareParams shareParams = new Platform.ShareParams();
        // With null params, only the image is sent, with no title or text.
        if (params != null) {
            shareParams.setTitle(params.title);
            shareParams.setText(params.content);
        }
        shareParams.setImagePath(imagePath);
        platform.setPlatformActionListener(listener);
        platform.share(shareParams);
        return platform;
    }
}
