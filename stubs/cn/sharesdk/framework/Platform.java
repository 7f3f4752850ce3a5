// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (not served). Sign-in through WeChat or
// QQ is not rebuilt: no platform app or SDK is here, so every action reports on the main thread
// that the platform is unavailable, and nothing is ever authorised.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    /** Action code of showUser. */
    public static final int ACTION_USER_INFOR = 8;
    /** Action code of share. */
    public static final int ACTION_SHARE = 9;

    /** What share sends: title, text and a picture file. */
    public static class ShareParams {
        private String title;
        private String text;
        private String imagePath;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disableSSO) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * Never fetches a user: the listener only ever gets onError, posted to the main thread.
     * ShareSDK's showUser authorises the user and delivers their data through onComplete.
     */
    public void showUser(String account) {
        reportUnavailable(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        reportUnavailable(ACTION_SHARE);
    }

    private void reportUnavailable(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, new IllegalStateException(name + " is not available"));
            }
        });
    }
}
