/*
 * Receives the callbacks that the WeChat handler base class forwards. A request for an app message
 * relaunches this app through its own launcher intent. A request to show a message pops up the
 * extra info of an app-extend payload as a short toast. Both handlers log each call.
 */
package com.jason.measuringtools.naming.wxapi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    private static final String LOG_TAG = WXEntryActivity.class.getName();

    /**
     * 处理微信发出的向第三方应用请求app message
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
        Log.d(LOG_TAG, "微信 onGetMessageFromWXReq");
    }

    /**
     * 处理微信向第三方应用发起的消息
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only an app-extend payload carries extInfo, so a null message or any other media type is
        // just logged.
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
        Log.d(LOG_TAG, "微信 onShowMessageFromWXReq");
    }
}
