/*
 * Lazily created singleton that decides how a launch image is shown. loadAndShowLaunchImage looks
 * up the image config and shows the image at once when its bitmap is already cached. Otherwise it
 * only starts a download whose callback caches the bitmap, so the image appears on a later call.
 * displayLaunchImage opens a full-screen activity for type 1 or a dialog for type 2, and can
 * record each URL in preferences so that image is shown only once. The click handler passed to a
 * load call is kept on the shared instance and returned by getMessageHandler.
 */
package com.velviria.core.share;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.velviria.core.action.messagehandle.DefaultMessageHandler;
import com.velviria.core.action.messagehandle.IMessageHandlerBiz;
import com.velviria.core.share.launch.BitmapLoader;
import com.velviria.core.share.launch.LaunchImageHelper;
import com.velviria.core.share.launch.LaunchImageInfo;
import com.velviria.core.share.ui.LaunchActivity;
import com.velviria.core.share.ui.LaunchDialog;

/**
 * 启动页加载工具类
 */
public class MMCLaunchImageTools {

    /**
     * Empty array used only as the monitor for creating the instance.
     */
    private static final int[] LOCK = new int[0];
    private static MMCLaunchImageTools instance = null;

    public static MMCLaunchImageTools getInstance() {
        // Checked once without the lock and again inside it, so only the first caller that still
        // finds it null creates the instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new MMCLaunchImageTools();
                }
            }
        }
        return instance;
    }

    private MMCLaunchImageTools() {
    }

    /**
     * 响应用户点击操作的接口
     */
    private IMessageHandlerBiz messageHandler;

    /**
     * 显示启动页
     *
     * @param activity 启动页所在的Activity
     * @param type     启动页类型， 1 全屏启动页，2 弹窗启动页
     */
    public void showLaunchImage(final Activity activity, int type) {
        // Delegates to the helper's download path with record false and no listener; the stored
        // message handler is left unchanged.
        downloadLaunchImage(activity, type, false, null);
    }

    /**
     * 显示启动页；用户点击广告后调用 messageHandler 进行点击操作
     *
     * @param activity       启动页所在的Activity
     * @param type           启动页类型， 1 全屏启动页，2 弹窗启动页
     * @param messageHandler 实现了 IMessageHandlerBiz 接口的类，用户点击广告后将按照 IMessageHandlerBiz 中接口定义的方法内容进行操作
     */
    public void showLaunchImageWithHandler(final Activity activity, int type, final IMessageHandlerBiz messageHandler) {
        boolean showOnce;
        // Type maps to the show-once flag: full-screen pages may repeat, while dialog pages are
        // recorded and shown once. Any other type throws before anything is loaded.
        if (type == 1) {
            showOnce = false;
        } else if (type == 2) {
            showOnce = true;
        } else {
            throw new IllegalArgumentException("动态启动图类型只能为1或者2");
        }
        loadAndShowLaunchImage(activity, type, showOnce, messageHandler);
    }

    /**
     * 加载并展示启动页；本地没有缓存启动页图片时只下载并保存图片，不进行展示。
     * 本地有缓存时直接展示启动页
     *
     * @param activity       启动页所在的Activity
     * @param type           启动页类型， 1 全屏启动页，2 弹窗启动页
     * @param record         启动页是否只显示一次
     * @param messageHandler 实现了 IMessageHandlerBiz 接口的类，用户点击广告后将按照 IMessageHandlerBiz 中接口定义的方法内容进行操作
     */
    public void loadAndShowLaunchImage(final Activity activity, int type, final boolean record, final IMessageHandlerBiz messageHandler) {
        // Stored on the singleton before the config lookup, so even when nothing is shown it
        // replaces the handler from any earlier call; null falls back to a default handler.
        this.messageHandler = messageHandler == null ? new DefaultMessageHandler() : messageHandler;
        LaunchImageInfo config = LaunchImageHelper.getLaunchImage(activity, type);
        if (config == null) {
            return;
        }

        // A cache hit shows the image immediately; a miss only downloads, and the callback caches
        // the bitmap without displaying it.
        if (new BitmapLoader(activity).isCached(config.imageUrl)) {
            displayLaunchImage(activity, config, record);
            return;
        }

        Request request = OkGo.get(config.imageUrl);
        // The tag groups this request in the OkGo client, so it can be looked up or cancelled by
        // that tag.
        request.tag("LoadLocalNetData");
        request.execute(new LaunchImageCallback(this, activity, config));
    }

    /**
     * 下载启动页图片
     *
     * @param activity 启动页所在的Activity
     * @param type     启动页类型， 1 全屏启动页，2 弹窗启动页
     * @param record   启动页是否只显示一次
     * @param listener 指导页回调，目前只有下载完成后通知显示完启动页可以显示指导页
     */
    public void downloadLaunchImage(Activity activity, int type, boolean record, OnDownloadLinstener listener) {
        LaunchImageHelper.download(activity, type, record, listener);
    }

    /**
     * 显示已经下载好的启动页
     *
     * @param activity 启动页所在的Activity
     * @param config   下载好的启动页信息
     * @param record   启动页是否只显示一次
     */
    public void displayLaunchImage(Activity activity, LaunchImageInfo config, boolean record) {
        int type = config.type;
        if (type == 1) {
            if (record) {
                String key = config.imageUrl.replace("/", "_").replace(":", "&");
                SharedPreferences listPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean exist = listPrefs.getBoolean(key, false);
                if (exist) {
                    return;
                }
                // Written asynchronously with apply, marking the URL before the launch activity is
                // started.
                listPrefs.edit().putBoolean(key, true).apply();
            }
            Intent intent = new Intent(activity, LaunchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("action", config.actionType);
            intent.putExtra("actioncontent", config.actionContent);
            intent.putExtra("img_url", config.imageUrl);
            intent.putExtra("show_time", config.showTime);
            activity.startActivity(intent);
            // Replaces the default window transition with a fade into the launch activity.
            activity.overridePendingTransition(com.velviria.core.launch.R.anim.fade_in, com.velviria.core.launch.R.anim.fade_out);
        } else if (type == 2) {
            // A finishing activity cannot host the dialog; this check comes before the shown-once
            // mark is written, so the URL stays unrecorded.
            if (activity.isFinishing()) {
                return;
            }

            if (record) {
                String key = config.imageUrl.replace("/", "_").replace(":", "&");
                SharedPreferences listPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                boolean exist = listPrefs.getBoolean(key, false);
                if (exist) {
                    return;
                }
                listPrefs.edit().putBoolean(key, true).apply();
            }
            LaunchDialog dialog = new LaunchDialog(activity, config);
            dialog.show();
        }
    }

    /**
     * 下载启动页结束后进行显示启动页后的回调
     */
    public interface OnDownloadLinstener {
        void showGuide();
    }

    public IMessageHandlerBiz getMessageHandler() {
        // Falls back to a default handler when no load call has stored one yet.
        if (messageHandler == null) {
            messageHandler = new DefaultMessageHandler();
        }

        return messageHandler;
    }
}
