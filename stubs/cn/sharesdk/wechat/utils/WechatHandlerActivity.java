// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (not served): the
// activity WeChat starts by name with a message for the app. No WeChat is here, so nothing sends
// one; an intent that reaches it anyway carries no message, and the activity just closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message from the app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
