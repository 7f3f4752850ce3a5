/*
 * A single-entry JavaScript bridge: the page sends each request as one JSON string to postMessage,
 * which posts a PostMessageRunnable carrying this object to the main looper and returns at once.
 */
package oms.mmc.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.io.Serializable;

public class MMCJsCallJavaV2 implements Serializable, IJsCallJavaCallBackV2 {

    protected IJsCallJavaCallBackV2 mCallBack;
    protected Handler mHandler;

    public MMCJsCallJavaV2(IJsCallJavaCallBackV2 callBack) {
        mCallBack = callBack;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    @JavascriptInterface
    public void postMessage(final String json) {
        runOnUiThread(new PostMessageRunnable(this, json));
    }

    protected void runOnUiThread(Runnable r) {
        mHandler.post(r);
    }
}
