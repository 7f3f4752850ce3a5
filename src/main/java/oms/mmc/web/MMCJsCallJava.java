/*
 * Exposes a fixed set of methods to page JavaScript through the WebView bridge and routes them to
 * an IJsCallJavaCallBack. Void calls never use the callback on the calling thread: each wraps its
 * arguments and this object in a task posted to the main looper, so the JavaScript call returns at
 * once and the work runs on the UI thread. Calls that return a String instead call the callback
 * directly and synchronously, because the page is waiting for the value. Overloads differ only in
 * argument count, which is how the bridge tells them apart.
 */
package oms.mmc.web;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import java.io.Serializable;

/**
 * MMC版本的js Java接口，需要实现{@link IJsCallJavaCallBack}接口来处理相关回调
 */
public class MMCJsCallJava implements IJsCallJavaCallBack, Serializable {

    /**
     * Used directly only by the String-returning calls; the posted tasks are given this object,
     * not the callback.
     */
    protected IJsCallJavaCallBack mJsCallJavaCallBack;
    protected Handler mHandler;

    public MMCJsCallJava(IJsCallJavaCallBack jsCallJavaCallBack) {
        mJsCallJavaCallBack = jsCallJavaCallBack;

        // Bound to the main looper explicitly, so the bridge can be built on any thread and still
        // deliver every task to the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Always posts, even when already on the main thread, so tasks run after the current message
     * in the order JavaScript called them.
     */
    protected void runOnUiThread(Runnable r) {
        mHandler.post(r);
    }

    @Override
    @JavascriptInterface
    public void MMCCloseWindow() {
        // Bridge methods are invoked on a WebView background thread, which is why window actions
        // are deferred to the main thread here.
        runOnUiThread(new CloseWindowTask(this));
    }

    @Override
    @JavascriptInterface
    public void MMCCloseWindow(String json) {
        runOnUiThread(new CloseWindowWithArgTask(this, json));
    }
    @Override
    @JavascriptInterface
    public void MMCComment() {
        runOnUiThread(new CommentTask(this));
    }

    @Override
    @JavascriptInterface
    public void MMCComment(String type) {
        runOnUiThread(new CommentWithArgTask(this, type));
    }

    /**
     * Runs on the bridge thread, not the main thread; the callback's return value goes straight
     * back to the page script, which waits for it.
     */
    @Override
    @JavascriptInterface
    public String MMCGetCommonParams() {
        return mJsCallJavaCallBack.MMCGetCommonParams();
    }

    @Override
    @JavascriptInterface
    public String MMCGetCommonParams(String arg) {
        return mJsCallJavaCallBack.MMCGetCommonParams(arg);
    }

    @Override
    @JavascriptInterface
    public void MMCGoto(String type) {
        runOnUiThread(new GotoTask(this, type));
    }

    @Override
    @JavascriptInterface
    public void MMCGoto(String type, String arg) {
        runOnUiThread(new GotoCallRunnable(this, type, arg));
    }

    @Override
    @JavascriptInterface
    public void MMCLocalNotification(String json) {
        // The JSON string is passed on unparsed; nothing here checks it.
        runOnUiThread(new LocalNotificationTask(this, json));
    }

    @Override
    @JavascriptInterface
    public void MMCLocalNotification(String json, final String callback) {
        // The callback argument is only carried along to the task; nothing in this method reads
        // it.
        runOnUiThread(new LocalNotificationWithArgsTask(this, json, callback));
    }

    @Override
    @JavascriptInterface
    public void MMCLogin() {
        runOnUiThread(new LoginTask(this));
    }

    @Override
    @JavascriptInterface
    public void MMCLogin(String callback) {
        runOnUiThread(new LoginWithArgTask(this, callback));
    }

    /**
     * Like every String getter here, returns whatever the callback returns, unchanged.
     */
    @Override
    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String json) {
        return mJsCallJavaCallBack.MMCOnlineGetUserInfo(json);
    }

    @Override
    @JavascriptInterface
    public String MMCOnlineGetUserInfo(String json, final String callback) {
        return mJsCallJavaCallBack.MMCOnlineGetUserInfo(json, callback);
    }

    @Override
    @JavascriptInterface
    public void MMCOnlinePay(String json) {
        runOnUiThread(new OnlinePayTask(this, json));
    }

    @Override
    @JavascriptInterface
    public void MMCOnlinePay(String json, String callback) {
        runOnUiThread(new OnlinePayWithExtraTask(this, json, callback));
    }
    @Override
    @JavascriptInterface
    public void MMCOnlineUserInfo(String json) {
        runOnUiThread(new OnlineUserInfoTask(this, json));
    }

    @Override
    @JavascriptInterface
    public void MMCOnlineUserInfo(String json, String callback) {
        runOnUiThread(new OnlineUserInfoWithExtraTask(this, json, callback));
    }

    @Override
    @JavascriptInterface
    public void MMCOpenWindow(String url) {
        runOnUiThread(new OpenWindowRunnable(this, url));
    }

    @Override
    @JavascriptInterface
    public void MMCOpenWindow(String title, String url) {
        runOnUiThread(new OpenWindowWithTitleTask(this, title, url));
    }

    @Override
    @JavascriptInterface
    public void MMCRegist() {
        runOnUiThread(new RegistTask(this));
    }

    @Override
    @JavascriptInterface
    public void MMCRegist(String callback) {
        runOnUiThread(new RegistWithArgTask(this, callback));
    }
    @Override
    @JavascriptInterface
    public void MMCShare(String type) {
        runOnUiThread(new ShareCallRunnable(this, type));
    }

    @Override
    @JavascriptInterface
    public void MMCShare(String type, String arg) {
        runOnUiThread(new ShareWithTitleRunnable(this, type, arg));
    }
    /**
     * getAppInfo, getDeviceInfo, getLastUserInfoFromApp and getUserInfo all follow the same
     * synchronous pattern, with no thread hop.
     */
    @Override
    @JavascriptInterface
    public String getAppInfo() {
        return mJsCallJavaCallBack.getAppInfo();
    }

    @Override
    @JavascriptInterface
    public String getAppInfo(String callback) {
        return mJsCallJavaCallBack.getAppInfo(callback);
    }

    @Override
    @JavascriptInterface
    public String getDeviceInfo() {
        return mJsCallJavaCallBack.getDeviceInfo();
    }

    @Override
    @JavascriptInterface
    public String getDeviceInfo(String callback) {
        return mJsCallJavaCallBack.getDeviceInfo(callback);
    }

    @Override
    @JavascriptInterface
    public String getLastUserInfoFromApp() {
        return mJsCallJavaCallBack.getLastUserInfoFromApp();
    }

    @Override
    @JavascriptInterface
    public String getLastUserInfoFromApp(String callback) {
        return mJsCallJavaCallBack.getLastUserInfoFromApp(callback);
    }

    @Override
    @JavascriptInterface
    public String getUserInfo() {
        return mJsCallJavaCallBack.getUserInfo();
    }

    @Override
    @JavascriptInterface
    public String getUserInfo(String callback) {
        return mJsCallJavaCallBack.getUserInfo(callback);
    }

    @Override
    @JavascriptInterface
    public void showAd() {
        // Takes no arguments but is still posted, like every other void call.
        runOnUiThread(new ShowAdTask(this));
    }

    @Override
    @JavascriptInterface
    public void MMCDailySign(String callback) {
        runOnUiThread(new DailySignTask(this,callback));
    }

    @Override
    @JavascriptInterface
    public void MMCDailySign(String json,String callback) {
        runOnUiThread(new DailySignWithExtraTask(this,json,callback));
    }

    @Override
    @JavascriptInterface
    public void MMCDownLoadApp(String callback) {
        runOnUiThread(new DownLoadAppTask(this,callback));
    }


    /**
     * Each Qiming method pairs a callback-only form with a json-plus-callback form, and each form
     * posts its own task type.
     */
    @Override
    @JavascriptInterface
    public void QimingAskForWechat(String callback) {
        runOnUiThread(new QimingAskForWechatTask(this,callback));
    }

    @Override
    @JavascriptInterface
    public void QimingAskForWechat(String json,String callback) {
        runOnUiThread(new QimingAskForWechatWithExtraTask(this,json,callback));
    }

    @Override
    @JavascriptInterface
    public void QimingDashiMsg(String callback) {
        runOnUiThread(new QimingDashiMsgTask(this,callback));
    }

    @Override
    @JavascriptInterface
    public void QimingDashiMsg(String json,String callback) {
        runOnUiThread(new QimingDashiMsgWithExtraTask(this,json,callback));
    }

    @Override
    @JavascriptInterface
    public void QimingShowPaidTipsDialog(String callback) {
        runOnUiThread(new QimingShowPaidTipsDialogTask(this,callback));
    }

    @Override
    @JavascriptInterface
    public void QimingShowPaidTipsDialog(String json,String callback) {
        runOnUiThread(new QimingShowPaidTipsDialogWithExtraTask(this,json,callback));
    }

}
