/*
 * Downloads one APK over HTTP into the app's private files directory, shows its progress in a
 * notification and then opens the package installer. A client binds or starts the service with the
 * extras apkUrl and apkName and then calls start() on the returned binder. A helper thread starts
 * a second thread that runs mdownApkRunnable, which streams the response into a fixed file and
 * posts messages to mHandler. The handler treats what 1 as a progress update, 0 as install and 2
 * as removing the notification. The canceled flag is shared between the binder and the download
 * thread.
 */
package com.velviria.backdaolianglibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import oms.mmc.util.MMCUtil;

public class DownloadService extends Service {

    NotificationManager mNotificationManager;
    Notification mNotification;
    NotificationCompat.Builder mBuilder;
    /**
     * Same id that setUpNotification posts under as a literal 0, so cancel(NOTIFY_ID) in the
     * handler removes that notification.
     */
    private final int NOTIFY_ID = 0;

    /**
     * Set to true only in the handler, when a progress message with a rate of 100 or more arrives,
     * just before stopSelf().
     */
    boolean serviceIsDestroy;

    /**
     * Written by the binder and read by the download thread after each chunk is written;
     * startDownload resets it to false, so an earlier cancel does not stop a new download.
     */
    boolean canceled;

    int progress;
    CallBackInterfaceMethod.ICallbackResult callback;

    private Thread downLoadThread;

    private DownloadBinder binder;

    @Override
    public IBinder onBind(Intent intent) {
        // The bind intent's extras replace any values set by onStartCommand, and both must be in
        // place before start(), because the notification reads apkName and the download reads
        // apkUrl.
        if (intent != null) {
            this.apkUrl = intent.getStringExtra("apkUrl");
            this.apkName = intent.getStringExtra("apkName");
            printLog("下载apk是否执行了 onBind" + this.apkName);
            printLog("下载apk是否执行了 onBind" + this.apkUrl);
        }
        return binder;
    }

    private String apkUrl = null;
    private String apkName = null;

    /**
     * Field initializer, so it is the service itself; installApk uses it to get the file URI and
     * to start the installer.
     */
    private Context mContext = this;

    String savePath;
    String saveFileName;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            this.apkUrl = intent.getStringExtra("apkUrl");
            this.apkName = intent.getStringExtra("apkName");
            printLog("下载apkonStartCommand" + this.apkName);
            printLog("下载apkonStartCommand" + this.apkUrl);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printLog("下载apkdownloadservice ondestroy");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        printLog("下载apkdownloadservice onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        printLog("下载apkdownloadservice onRebind");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        printLog("下载apkonCreate()");

        // 下载到应用自己的目录，安装前别的应用改不了它
        savePath = getFilesDir().getAbsolutePath() + "/RecommendDoc/";
        // Each download overwrites this one fixed file, and installApk reads the same path.
        saveFileName = savePath + "RecommendApk.apk";

        binder = new DownloadBinder();

        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(this);
        int icon = android.R.drawable.stat_sys_download;
        mBuilder.setWhen(System.currentTimeMillis())
                .setContentIntent(getDefalutIntent(0))
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(false).setSmallIcon(icon);
    }

    /**
     * Wraps an empty Intent with request code 1; both callers pass flags 0.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(this, 1, new Intent(), flags);
    }

    public class DownloadBinder extends Binder {

        public void start() {
            // A new download starts only when none has run yet or the last thread has finished, so
            // repeated calls while one is running do nothing.
            if (downLoadThread == null || !downLoadThread.isAlive()) {
                progress = 0;
                setUpNotification();
                // This helper thread only calls startDownload, which starts the thread that does
                // the actual work and stores it in downLoadThread.
                new Thread() {
                    @Override
                    public void run() {
                        startDownload();
                    }
                }.start();
            }
        }

        public void cancel() {
            canceled = true;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public boolean serviceIsDestroy() {
            return serviceIsDestroy;
        }

        // 取消通知栏
        public void cancelNotification() {
            // Goes through the handler so the notification is removed on the handler's thread,
            // like the other notification changes.
            mHandler.sendEmptyMessage(2);
        }

        public void addCallback(CallBackInterfaceMethod.ICallbackResult callback) {
            DownloadService.this.callback = callback;
        }

    }

    final void startDownload() {
        canceled = false;
        downloadApk();
    }

    private void setUpNotification() {
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_download_layout);
        contentView.setImageViewResource(R.id.custom_progress_icon, android.R.drawable.stat_sys_download);
        contentView.setTextViewText(R.id.tv_custom_progress_title, apkName);
        contentView.setTextViewText(R.id.tv_custom_progress_status, getString(R.string.mmc_back_daoliang_notification_downloading));

        mBuilder.setContent(contentView).setContentIntent(getDefalutIntent(0)).setTicker(apkName + getString(R.string.mmc_back_daoliang_notification_download));

        mNotification = mBuilder.build();
        // The handler's progress case later edits this same RemoteViews object through
        // mNotification.contentView.
        mNotification.contentView = contentView;
        mNotificationManager.notify(0, mNotification);
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            URL url;
            InputStream is = null;
            FileOutputStream fos = null;
            int rate = 0;
            int rateInfo = 0;
            boolean failed = false;
            try {
                // A null or badly formed apkUrl lands in the MalformedURLException branch, which
                // marks the download as failed.
                url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                //获取文件大小
                int length = conn.getContentLength();
                //创建输入流
                is = conn.getInputStream();
                //创建文件夹
                File apkFileDir = new File(savePath);

                boolean bCreated = apkFileDir.exists();

                if (!bCreated) {
                    bCreated = apkFileDir.mkdirs();
                }

                //创建文件
                File ApkFile = new File(saveFileName);
                //创建输出流
                fos = new FileOutputStream(ApkFile);
                int count = 0;
                //缓存
                byte buf[] = new byte[1024];
                // 写入到文件中
                do {
                    int numread = is.read(buf);
                    if (numread <= 0) {
                        break;
                    }
                    count += numread;
                    //计算进度条的当前位置
                    rate = (int) (((long) count * 100) / length);
                    printLog("增量更新下载apk百分比：" + rate);
                    // A message is sent only when the whole-number percent changes, and rateInfo
                    // starts at 0, so a 0% update is never posted.
                    if (rate != rateInfo) {
                        rateInfo = rate;
                        //更新进度条
                        Message msgProgress = mHandler.obtainMessage(1);
                        msgProgress.arg1 = rate;
                        mHandler.sendMessage(msgProgress);
                    }
                    fos.write(buf, 0, numread);
                } while (!canceled);//点击取消就停止下载.
            } catch (MalformedURLException e) {
                failed = true;
                e.printStackTrace();
            } catch (IOException e) {
                failed = true;
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // 销毁掉所有消息
            mHandler.removeCallbacksAndMessages(null);
            // 取消通知或自动完成下载
            if ((canceled && rate < 100) || failed) {
                Message startCancleMsg = mHandler.obtainMessage(2);
                mHandler.sendMessage(startCancleMsg);
            } else {
                // 通知安装
                Message startInstallMsg = mHandler.obtainMessage(0);
                mHandler.sendMessage(startInstallMsg);
            }
        }
    };

    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    int lastRate = 0;

    /**
     * A Handler made without a Looper binds to the thread that builds the service, which for a
     * Service is the main thread, so all notification and startActivity calls run there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RemoteViews contentView = null;
            switch (msg.what) {
                // 关闭通知栏
                case 0:
                    // The notification is removed before the installer is opened.
                    mNotificationManager.cancel(NOTIFY_ID);
                    installApk();
                    break;
                // 更新进度
                case 1:
                    contentView = mNotification.contentView;
                    int rate = msg.arg1;
                    printLog("下载apkrate：" + rate);
                    if (rate < 100) {
                        contentView.setTextViewText(R.id.tv_custom_progress_status, getString(R.string.mmc_back_daoliang_notification_have_download) + rate + "%");
                        contentView.setProgressBar(R.id.custom_progressbar, 100, rate, false);
                    } else {
                        // 下载完毕后变换通知形式
                        printLog("下载apk下载完毕");
                        serviceIsDestroy = true;
                        stopSelf();
                    }
                    // This runs for every progress message, then the builder's notification, which
                    // holds the edited content view, is posted again under NOTIFY_ID.
                    mBuilder.setContentText(getString(R.string.mmc_back_daoliang_notification_download_done)).setProgress(0, 0, false);
                    mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
                    break;
                case 2:
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
            }
        }
    };

    final void installApk() {
        File apkfile = new File(saveFileName);
        // If the download never created the file, nothing happens and the callback is not called.
        if (!apkfile.exists()) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an activity from a Service context, and the read grant lets
        // the installer open the URI returned by getFileUri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(MMCUtil.getFileUri(mContext, apkfile), "application/vnd.android.package-archive");
        mContext.startActivity(intent);

        // Reports "finish" to the callback set through addCallback right after the installer is
        // launched, not after installation completes.
        callback.OnBackResult("finish");
    }

    final void printLog(String strLog) {
        LogUtil.printLog(strLog);
    }
}
