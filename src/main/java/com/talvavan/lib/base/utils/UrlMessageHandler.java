/*
 * Treats the text of each pushed message as a URI and opens it with an ACTION_VIEW intent; empty
 * messages are ignored.
 */
package com.talvavan.lib.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velviria.push.core.PushManager;

/**
 * 推送消息处理：a pushed message carries a link, which opens in the browser.
 */
public class UrlMessageHandler implements PushManager.MessageHandler {

    @Override
    public void handleMessage(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
        // Needed because the context passed in may not be an Activity, and starting an activity
        // from any other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can open this message
        }
    }
}
