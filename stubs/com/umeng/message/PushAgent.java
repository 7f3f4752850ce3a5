package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for Umeng's push SDK (not served; push is not rebuilt): no message ever arrives.
 */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    /**
     * Empty here; Umeng's onAppStart reports app starts.
     */
    public void onAppStart() {
    }
}
