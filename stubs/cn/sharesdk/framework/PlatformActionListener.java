// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (not served): the result
// hooks of a platform action (authorisation, user info, share).
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> data);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
