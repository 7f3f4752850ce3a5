package com.velviria.push.core;

import android.content.Context;

/**
 * Stand-in for the maker's push SDK (no file in the first commit; push is not rebuilt): it keeps
 * the handler the app gives it; no message arrives under the host.
 */
public class PushManager {
    private static PushManager instance;

    private MessageHandler handler;

    /** What the app does with a pushed message. */
    public interface MessageHandler {
        void handleMessage(Context context, String message);
    }

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void init(Context context, String appKey) {
    }

    public void setUrlHandler(MessageHandler handler) {
        this.handler = handler;
    }

    public void setMessageHandler(MessageHandler handler) {
        this.handler = handler;
    }
}
