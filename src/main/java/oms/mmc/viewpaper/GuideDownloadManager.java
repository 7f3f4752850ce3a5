/*
 * Queues APK downloads, runs them one after another on a background HandlerThread, and reports
 * each change of task state to a Handler on the Looper of the thread that built the manager. That
 * Handler updates one shared custom notification, calls every registered progress listener, and
 * starts the package installer once a finished file parses as an archive. A task's state is an int
 * (0 prepare, 1 start, 2 update, 3 finish, 4 stopping, 5 stopped, 6 error), carried in
 * Message.arg1 with an error code in arg2. addTask feeds enqueueTask, which calls processQueue;
 * processQueue checks the network and whether a task is running, then wakes or stops the worker.
 * After each task the worker calls processQueue again, so the queue keeps draining until it is
 * empty.
 */
package oms.mmc.viewpaper;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import okhttp3.Response;
import okhttp3.ResponseBody;

import oms.mmc.fortunetelling.measuringtools.viewpage.R;
import oms.mmc.os.AsyncTask;
import oms.mmc.util.LogUtil;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.NetworkUtil;
import oms.mmc.viewpaper.notification.NotificationHelper;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Acts as the callback of its own mHandler, so status messages posted by the worker thread are
 * handled on the constructing thread.
 */
public class GuideDownloadManager implements Handler.Callback {
    /**
     * The what code of every status message that buildMessage creates; handleMessage ignores any
     * other code.
     */
    private static final int MSG_WHAT_DOWNLOAD = 123;

    final NotificationManager mNotificationManager;
    /**
     * One notification object, created on first use and changed in place for every later state, so
     * all tasks share one RemoteViews layout.
     */
    private Notification mNotification;
    /**
     * A concurrent queue, because addTask offers tasks on the caller's thread while the worker
     * thread polls them and also re-offers them through handleNoNetwork.
     */
    private ConcurrentLinkedQueue<DownloadTask> mTaskQueue;
    /**
     * Listeners are called in iteration order for every status message; the set holds each
     * listener object at most once.
     */
    private HashSet<OnProgressLinstener> mProgressData;
    /**
     * The percent last shown in the notification, used to throttle update notifications; it is
     * reset to 0 on each start message.
     */
    private int mLastPercent = 0;
    private Handler mHandler;
    /**
     * Created lazily by startDownloadThread or stopDownloadThread, and quit and set to null by
     * processQueue once the queue is empty.
     */
    private DownloadThread mLoadThread;
    final Context mContext;

    /**
     * Must be called on a thread that has a Looper, because Handler(Callback) binds to the current
     * thread's Looper; cache cleaning is started before any task can be added.
     */
    public GuideDownloadManager(Context context) {
        mContext = context;
        cleanOldCache(context);

        mTaskQueue = new ConcurrentLinkedQueue<>();

        mProgressData = new HashSet<>();

        mHandler = new Handler(this);

        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Turns a status message into the shared notification: title and percent come from the bundle
     * that buildMessage filled, and msg.arg1 picks the look.
     */
    private Notification buildNotification(Message msg) {
        int percent;
        Bundle data = msg.getData();
        String name = data.getString("name");
        String title = data.getString("title");
        percent = data.getInt("percent");
        int notificationId = data.getInt("");

        // On Android O and later a notification needs a channel, so NotificationHelper builds it;
        // older versions use a bare Notification. The custom layout is attached only once.
        if (mNotification == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0新特性
                mNotification = NotificationHelper.createNotification(mContext, "");
            } else {
                mNotification = new Notification();
            }
            mNotification.contentView = new RemoteViews(mContext.getPackageName(), R.layout.guide_push_download_notify_layout);
        }
        // Each call hides the top layout and the message text, so every case below shows only the
        // parts it needs.
        mNotification.contentView.setImageViewResource(R.id.notify_icon_img, mContext.getApplicationInfo().icon);
        mNotification.when = System.currentTimeMillis();
        mNotification.contentView.setTextViewText(R.id.notify_title_text, title);
        mNotification.contentView.setViewVisibility(R.id.notify_top_layout, View.GONE);
        mNotification.contentView.setViewVisibility(R.id.notify_message_text, View.GONE);

        switch (msg.arg1) {
            case 0: // prepare
                break;
            case 1: // start
                // Start and update are handled the same way: an ongoing notification that cannot
                // be cleared, with a progress bar whose maximum is 100, so a percent of 42 fills
                // 42% of the bar.
                mNotification.icon = android.R.drawable.stat_sys_download;
                mNotification.contentView.setViewVisibility(R.id.notify_top_layout, View.VISIBLE);
                mNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
                mNotification.contentView.setProgressBar(R.id.notify_progressbar, 100, percent, false);
                mNotification.contentView.setTextViewText(R.id.notify_percent_text, String.format("", percent));
                break;
            case 2: // update
                mNotification.icon = android.R.drawable.stat_sys_download;
                mNotification.contentView.setViewVisibility(R.id.notify_top_layout, View.VISIBLE);
                mNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
                mNotification.contentView.setProgressBar(R.id.notify_progressbar, 100, percent, false);
                mNotification.contentView.setTextViewText(R.id.notify_percent_text, String.format("", percent));
                break;
            case 3: // finish
                //取消8.0以后新加的渠道
                mNotificationManager.cancel(notificationId);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManager.deleteNotificationChannel("");
                }
                mNotificationManager.cancelAll();
                break;
            case 4: // stopping
                // Stopping stays ongoing, while stopped and error switch to FLAG_AUTO_CANCEL so
                // the user can dismiss them.
                mNotification.icon = android.R.drawable.stat_sys_download_done;
                mNotification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
                mNotification.contentView.setViewVisibility(R.id.notify_message_text, View.VISIBLE);
                String info = mContext.getString(R.string.oms_mmc_push_message_info_stopping);
                mNotification.contentView.setTextViewText(R.id.notify_message_text, info);
                break;
            case 5: // stopped
                mNotification.icon = android.R.drawable.stat_sys_download_done;
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotification.contentView.setViewVisibility(R.id.notify_message_text, View.VISIBLE);
                String stoppedInfo = mContext.getString(R.string.oms_mmc_push_message_info_stoped);
                mNotification.contentView.setTextViewText(R.id.notify_message_text, stoppedInfo);
                break;
            case 6: // error
                mNotification.icon = android.R.drawable.stat_sys_download_done;
                mNotification.flags = Notification.FLAG_AUTO_CANCEL;
                mNotification.contentView.setViewVisibility(R.id.notify_message_text, View.VISIBLE);
                // arg2 holds the negative error code that the worker passed to buildMessage as its
                // flag.
                String errorMessage = getErrorMessage(msg.arg2);
                LogUtil.debug("GuideDownloadManager", "" + errorMessage);
                mNotification.contentView.setTextViewText(R.id.notify_message_text, errorMessage);
                break;
            default:
                break;
        }

        return mNotification;
    }

    /**
     * Copies the task's current fields into a new Message. Ints, longs and strings are fixed when
     * the message is built, so later changes the worker makes to the task do not alter messages
     * still waiting in the queue. The flag is 0 for ordinary updates and a negative error code for
     * errors.
     */
    private Message buildMessage(int flag, DownloadTask task) {
        Message m = new Message();
        m.what = MSG_WHAT_DOWNLOAD;
        m.arg1 = task.state;
        m.arg2 = flag;

        Bundle bundle = new Bundle();
        bundle.putInt("percent", task.percent);
        bundle.putLong("size", task.size);
        bundle.putLong("progress", task.progress);
        bundle.putString("url", task.url);
        bundle.putString("name", task.name);
        bundle.putString("title", task.title);
        bundle.putString("version", task.version);
        bundle.putInt("", task.id);
        m.setData(bundle);
        return m;
    }


    /**
     * Maps the worker's error codes to text: -1 and -4 share the timeout string, and any other
     * value gives null.
     */
    private String getErrorMessage(int errorType) {
        switch (errorType) {
            case -3: // connection aborted
                return mContext.getString(R.string.oms_mmc_push_message_error_networkabort);
            case -2: // network unavailable
                return mContext.getString(R.string.oms_mmc_push_message_error_nonetwork);
            case -1: // no download address
            case -4: // timeout
                return mContext.getString(R.string.oms_mmc_push_message_error_timeout);
            case -5: // no storage space
                return mContext.getString(R.string.oms_mmc_push_message_error_nospace);
            case -6: // bad package
                return mContext.getString(R.string.oms_mmc_push_message_error_package);
            default:
                return null;
        }
    }

    public static String buildFileName(String packageName, String version) {
        StringBuilder sb = new StringBuilder();
        sb.append(packageName);
        if (!isEmpty(version)) {
            sb.append("@");
            sb.append(version);
        }
        sb.append(".").append("apk");
        return sb.toString();
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isEmpty(String string) {
        // Only null and the empty string count as empty; " " returns false.
        return string == null || string.equals("");
    }

    /**
     * Resets the task to prepare, queues it, posts the prepare message and then tries to start
     * work. It is called from addTask and from the worker, which re-queues a task that failed
     * while the network was down.
     */
    private void enqueueTask(DownloadTask task) {
        task.state = 0;
        mTaskQueue.offer(task);
        mHandler.sendMessage(createMessage(task));
        processQueue();
    }

    /**
     * True only while the worker holds a task that has not been cancelled; currentTask is volatile
     * because the worker writes it and other threads read it.
     */
    private boolean isDownloading() {
        return mLoadThread != null && mLoadThread.currentTask != null
                && !mLoadThread.currentTask.cancelled;
    }

    private Message createMessage(DownloadTask task) {
        return buildMessage(0, task);
    }

    /**
     * A folder named "ling_cache_app" inside the app-specific external files directory, created
     * when it is missing.
     */
    private File getCacheDirectory(Context context) {
        File directory = new File(context.getExternalFilesDir(null), "ling_cache_app");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    /**
     * Order matters here. The network check comes first, so being offline drops pending download
     * requests even when tasks are queued. Then a running task is left alone. Then a non-empty
     * queue wakes the worker, and an empty one shuts the worker down.
     */
    private void processQueue() {
        if (!NetworkUtil.isNetworkAvailable(mContext, false)) {
            LogUtil.debug("GuideDownloadManager", "当前网络不可用,请求下载结束.");
            stopDownloadThread();
            return;
        }

        if (isDownloading()) {//正在下载,什么都不做
            return;
        }
        if (!mTaskQueue.isEmpty()) {//下载队列不为空
            LogUtil.debug("GuideDownloadManager", "progressData : 下载队列不为空");
            startDownloadThread();
        } else {//下载队列为空
            LogUtil.debug("GuideDownloadManager", "progressData : 下载队列为空");
            // stopDownloadThread makes sure mLoadThread exists, creating it if needed, so quit()
            // always has a thread to end; nulling it lets the next start create a fresh thread.
            stopDownloadThread();
            mLoadThread.quit();
            mLoadThread = null;
        }
    }

    /**
     * Runs on the constructing thread; it reads the snapshot fields that buildMessage stored and
     * dispatches on the state in arg1.
     */
    private void handleDownloadMessage(Message msg) {
        if (msg == null || msg.getData() == null) {
            return;
        }
        Bundle data = msg.getData();
        String url = data.getString("url");
        String name = data.getString("name");
        long size = data.getLong("size");
        long progress = data.getLong("progress");
        int percent = data.getInt("percent");
        int notificationId = data.getInt("");

        // One iterator serves the whole switch, and each case walks it at most once.
        Iterator<OnProgressLinstener> progressIterator = mProgressData.iterator();
        switch (msg.arg1) {
            case 0: // prepare
                while (progressIterator.hasNext()) {
                    progressIterator.next().onProgressPrepare(url, name);
                }
                break;
            case 1: // start
                LogUtil.debug("GuideDownloadManager", "");
                Notification ns = buildNotification(msg);
                NotificationHelper.createChannel(mNotificationManager, "", "");
                mNotificationManager.notify(notificationId, ns);
                mLastPercent = 0;
                while (progressIterator.hasNext()) {
                    progressIterator.next().onProgressStart(url, name, size, progress, percent);
                }
                break;
            case 2: // update
                // Throttles notification posts. Example: with mLastPercent at 0, updates at 3% and
                // 6% are skipped, 7% posts and sets mLastPercent to 7, and the next post needs 14%
                // or more. 100% always posts. Listeners still get every update.
                if (percent - mLastPercent >= 7 || percent == 100) {
                    mLastPercent = percent;
                    Notification nu = buildNotification(msg);
                    NotificationHelper.createChannel(mNotificationManager, "", "");
                    mNotificationManager.notify(notificationId, nu);
                }
                while (progressIterator.hasNext()) {
                    progressIterator.next().onProgressUpdate(url, name, size, progress, percent);
                }
                break;
            case 3: // finish
                LogUtil.debug("GuideDownloadManager", "");
                // The path is present only when the worker added it to a finish message; without
                // it, or when the file is gone, the method returns without calling any listener.
                String path = data.getString("path");
                if (isEmpty(path)) {
                    return;
                }
                File file = new File(path);
                if (!file.exists()) {
                    return;
                }
                // Notifications and the channel are cleared before the installer is launched and
                // the listeners are told.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mNotificationManager.deleteNotificationChannel("");
                }
                mNotificationManager.cancelAll();
                installApk(mContext, file);
                while (progressIterator.hasNext()) {
                    progressIterator.next().onProgressFinish(url, name, file);
                }
                break;
            case 6: // error
                LogUtil.debug("GuideDownloadManager", "");
                Notification ne = buildNotification(msg);
                NotificationHelper.createChannel(mNotificationManager, "", "");
                mNotificationManager.notify(notificationId, ne);
                while (progressIterator.hasNext()) {
                    progressIterator.next().onProgressError(url, name);
                }
                break;
            case 4: // stopping
                Notification ng = buildNotification(msg);
                NotificationHelper.createChannel(mNotificationManager, "", "");
                mNotificationManager.notify(notificationId, ng);
                while (progressIterator.hasNext()) {
                    progressIterator.next().onProgressStopping(url, name);
                }
                break;
            case 5: // stopped
                // Stopped removes this task's notification instead of posting a new one.
                mNotificationManager.cancel(notificationId);
                while (progressIterator.hasNext()) {
                    progressIterator.next().onProgressStopped(url, name, size, progress);
                }
                break;
        }
    }

    /**
     * Sums the lengths of the folder's direct children only, without descending into subfolders; a
     * null folder or an unreadable listing gives 0.
     */
    final long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        long result = 0;
        String[] children = dir.list();
        if (children == null) {
            return 0;
        }
        for (int i = 0; i < children.length; i++) {
            result += new File(dir, children[i]).length();
        }
        return result;
    }

    /**
     * Makes sure the worker thread exists and has started, so its Looper is available, then
     * removes queued download requests; a download already running is not interrupted.
     */
    private void stopDownloadThread() {
        if (mLoadThread == null) {
            mLoadThread = new DownloadThread();
            mLoadThread.start();
        }
        mLoadThread.cancelPending();
    }

    /**
     * Creates and starts the worker if there is none, then asks it to pick up the next queued
     * task.
     */
    private void startDownloadThread() {
        if (mLoadThread == null) {
            mLoadThread = new DownloadThread();
            mLoadThread.start();
        }
        mLoadThread.requestDownload();
    }

    /**
     * 删除当前文件夹所有文件，但是不删除当前文件夹
     */
    synchronized static void clearDirectory(File directory) {
        if (directory != null) {
            if (directory.exists() && directory.isDirectory()) {
                String[] children = directory.list();
                for (int i = 0; i < children.length; i++) {
                    new File(directory, children[i]).delete();
                }
                LogUtil.info("GuideDownloadManager", "");
            }
        }
    }

    /**
     * 删除下载缓存文件夹
     */
    public void cleanOldCache(final Context context) {
        context.getApplicationContext();
        try {
//             启动自己的线程
            AsyncTask.EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    // The "cache" subfolder is emptied first, so the second call, on its parent,
                    // can then delete it along with the finished APK files.
                    File cache1 = new File(getCacheDirectory(context), "cache");
                    clearDirectory(cache1);
                    File cache2 = new File(getCacheDirectory(context).getAbsolutePath());
                    clearDirectory(cache2);
                }
            });
        } catch (Exception e) {
//            ignoring errors from AsyncTask here
        }
    }

    /**
     * createInstallIntent sets FLAG_ACTIVITY_NEW_TASK, so this also works when the context is not
     * an Activity.
     */
    public void installApk(Context context, File file) {
        Intent installIntent = createInstallIntent(file);

        context.startActivity(installIntent);
    }

    /**
     * 添加下载任务
     *
     * @param url         下载地址
     * @param packageName 应用包名
     * @param title       显示标题
     */
    public void addTask(String url, String packageName, String title, String versionCode) {
        // An empty URL is ignored silently. The duplicate check looks only at queued tasks; a task
        // the worker has already polled is no longer in the queue, so it is not matched.
        if (isEmpty(url)) {
            return;
        }
        for (DownloadTask task : mTaskQueue) {
            if (url.equals(task.url)) {
                LogUtil.info("GuideDownloadManager", "已存在相同任务");
                Toast.makeText(mContext, R.string.oms_mmc_push_download_tip_task_exist, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        DownloadTask task = new DownloadTask(url, packageName, title, versionCode);
        String info = mContext.getString(R.string.oms_mmc_push_download_tip_task_added, title);
        Toast.makeText(mContext, info, Toast.LENGTH_SHORT).show();
        enqueueTask(task);
    }


    /**
     * Builds an ACTION_VIEW intent with the APK MIME type on a URI from MMCUtil, granting URI
     * permissions so the installer can open the file.
     */
    public Intent createInstallIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(MMCUtil.getFileUri(mContext, file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, so the Handler takes it as handled.
        if (msg.what == MSG_WHAT_DOWNLOAD) {
            handleDownloadMessage(msg);
        }
        return true;
    }

    /**
     * A mutable record shared by the worker and the status messages; the worker writes state,
     * percent, size and progress, and buildMessage copies them out.
     */
    public static class DownloadTask implements Cloneable {
        public String url;
        public String name;
        public String title;
        public String version;
        /**
         * The task's notification id: a Random seeded with the current time, plus 1000, using int
         * arithmetic that wraps on overflow.
         */
        public int id = (new Random(System.currentTimeMillis()).nextInt()) + 1000;

        public int state;
        public int percent;
        public long size = 0L;
        public long progress = 0L;

        /**
         * Volatile because the worker's read loop checks it between chunks while another thread
         * may set it; it is set to false whenever a task starts.
         */
        volatile boolean cancelled = false;
        /**
         * Counts failed attempts; handleError increments it, and it is written to the log.
         */
        int errorCount = 0;

        private DownloadTask(String url, String packageName, String title, String version) {
            super();
            this.url = url;
            this.name = packageName;
            this.title = title;
            this.version = version;
        }

        @Override
        protected DownloadTask clone() {
            try {
                return (DownloadTask) super.clone();
            } catch (CloneNotSupportedException e) {
                return null;
            }
        }
    }

    /**
     * Called on the constructing thread, in the order the worker posts states for each task.
     */
    public interface OnProgressLinstener {
        void onProgressPrepare(String url, String packageName);

        void onProgressStart(String url, String packageName, long size, long progress, int percent);

        void onProgressUpdate(String url, String packageName, long size, long progress, int percent);

        void onProgressFinish(String url, String packageName, File file);

        void onProgressError(String url, String packageName);

        void onProgressStopping(String url, String packageName);

        void onProgressStopped(String url, String packageName, long size, long progress);

    }


    /**
     * A HandlerThread whose own handler receives empty messages with what 0; each one polls one
     * task and downloads it on this thread.
     */
    private class DownloadThread extends HandlerThread implements Handler.Callback {

        public DownloadThread() {
            super("DownloadThread");
        }

        private Handler handler;

        private volatile DownloadTask currentTask = null;

        /**
         * A cancelled task is reported as stopped, not as an error. Otherwise the failure counts
         * against the task and is reported as no network (-2, with the task re-queued) or as
         * connection aborted (-3).
         */
        private void handleError(Exception e, DownloadTask task) {
            if (task.cancelled) {
                LogUtil.debug("GuideDownloadManager", "已经停止下载!");
                task.state = 5;
                mHandler.sendMessage(createMessage(task));
                return;
            }
            task.errorCount = task.errorCount + 1;
            LogUtil.error("GuideDownloadManager", String.format("请求下载文件%s发现IOExcetion, 错误次数:%d", task.title, task.errorCount), e);
            // handleNoNetwork re-queues first, so listeners see a prepare message for the task
            // before its error message.
            if (handleNoNetwork(task)) {
                task.state = 6;
                mHandler.sendMessage(buildMessage(-2, task));
            } else {
                task.state = 6;
                mHandler.sendMessage(buildMessage(-3, task));
            }

        }

        /**
         * Appends the response body to the temp file. The total size is the remaining content
         * length plus the bytes already held; for example, a 300-byte temp file and a 700-byte
         * body give a size of 1000.
         */
        private void downloadToFile(Response response, final DownloadTask task, File temp, File distFile) {
            FileOutputStream fos = null;
            PackageInfo pi = null;
            InputStream is = null;
            try {
                ResponseBody body = response.body();
                task.size = body.contentLength() + task.progress;
                fos = new FileOutputStream(temp, true);
                is = body.byteStream();
                // Reads in 100 KB chunks and posts one update message per chunk; the loop also
                // stops when the task is cancelled.
                byte[] data = new byte[102400];
                int len;
                while (!task.cancelled) {
                    len = is.read(data);
                    if (len == -1) {
                        break;
                    }
                    try {
                        fos.write(data, 0, len);
                    } catch (IOException e) {
                        task.state = 6;
                        mHandler.sendMessage(buildMessage(-5, task));
                        break;
                    }
                    task.progress += len;
                    // Whole-number percent of the total size: 250000 of 1000000 bytes gives 25.
                    task.percent = (int) (task.progress * 100L / task.size);
                    task.state = 2;
                    mHandler.sendMessage(createMessage(task));
                }
                LogUtil.debug("GuideDownloadManager", "size=%d, progress=%d" + task.size + task.progress);

                // Once every byte is present the temp file becomes the final file, and
                // PackageManager must parse it as an archive; if it cannot, the file is deleted
                // and error -6 is sent.
                if (task.progress >= task.size) {
                    temp.renameTo(distFile);
                    PackageManager pm = mContext.getPackageManager();
                    try {
                        pi = pm.getPackageArchiveInfo(distFile.getAbsolutePath(), 0);
                    } catch (Exception ignored) {
                    }
                    if (pi != null) {
                        task.state = 3;
                        Message m = createMessage(task);
                        m.getData().putString("path", distFile.getAbsolutePath());
                        mHandler.sendMessage(m);
                    } else {
                        LogUtil.debug("GuideDownloadManager", "");
                        distFile.delete();
                        task.state = 6;
                        Message message = buildMessage(-6, task);
                        mHandler.sendMessage(message);
                    }
                } else {
                    // A loop that ended early because of a cancel is reported as stopped.
                    if (task.cancelled) {
                        task.state = 5;
                        mHandler.sendMessage(createMessage(task));
                    }
                }
            } catch (Exception e) {
                handleError(e, task);
            } finally {
                // Both streams are closed whatever happened, and errors while closing are ignored.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                }

                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        /**
         * The finished file sits in the cache folder root and the partial file in its "cache"
         * subfolder. A finished file that already exists goes straight to the finish state without
         * any network request.
         */
        private void startDownload(final DownloadTask task) {
            String packageName = task.name;
            String versionName = task.version;
            String filename = buildFileName(packageName, versionName);

            File cache = new File(getCacheDirectory(mContext), "cache");
            if (!cache.exists()) {
                cache.mkdirs();
            }

            File distFile = new File(getCacheDirectory(mContext).getAbsolutePath());
            if (!distFile.exists()) {
                distFile.mkdirs();
            }

            distFile = new File(distFile, filename);

            if (distFile.exists()) {
                LogUtil.debug("GuideDownloadManager", "文件已经存在");
                task.state = 3;
                Message m = createMessage(task);
                m.getData().putString("path", distFile.getAbsolutePath());
                mHandler.sendMessage(m);
                return;
            }

            File temp = new File(cache, filename + ".temp");
            try {
                String url = task.url;
                if (isEmpty(url)) {
                    LogUtil.error("GuideDownloadManager", "请求下载地址失败!");
                    task.state = 6;
                    mHandler.sendMessage(buildMessage(-1, task));
                    return;
                }
                LogUtil.debug("GuideDownloadManager", "应用名%s,下载地址:" + task.name + url);
                // Newlines are stripped and the URL trimmed before the request is built.
                url = url.replace("\n", "");
                url = url.trim();

                // The start message is posted before the request runs, so the notification appears
                // while the connection is still being made.
                task.state = 1;
                mHandler.sendMessage(createMessage(task));
                Request request = (GetRequest) OkGo.get(url).tag("GuideDownloadManager");
                // Resumes a partial download: the temp file's length becomes the progress, and a
                // Range header such as "bytes=300-" asks only for the remaining bytes.
                if (temp.exists() && temp.length() > 0) {
                    LogUtil.debug("GuideDownloadManager", "缓冲文件存在" + temp.length());
                    task.progress = temp.length();
                    request.headers("Range", "bytes=" + task.progress + "-");
                }
                // execute() blocks on this worker thread until the response headers arrive.
                Response response = request.execute();
                downloadToFile(response, task, temp, distFile);
            } catch (ConnectTimeoutException e) {
                LogUtil.error("GuideDownloadManager", String.format("请求下载文件-->超时%s发现ConnectTimeoutException, 错误次数:%d", task.title, task.errorCount), e);
                task.state = 6;
                mHandler.sendMessage(buildMessage(-4, task));
            } catch (IOException e) {
                handleError(e, task);
            } catch (Exception e) {
                handleError(e, task);
            }
        }

        /**
         * When offline, puts the task back on the queue and returns true; returns false when the
         * network is available.
         */
        private boolean handleNoNetwork(DownloadTask task) {
            if (NetworkUtil.isNetworkAvailable(mContext, false)) {
                return false;
            } else {
                enqueueTask(task);

                return true;
            }
        }

        /**
         * Removes download requests still waiting in this thread's queue; getLooper blocks until
         * the thread's Looper is ready.
         */
        public void cancelPending() {
            if (handler == null) {
                handler = new Handler(getLooper(), this);
            }
            handler.removeMessages(0);
        }

        /**
         * While a task is running no message is sent; processQueue, which runs after that task
         * ends, requests the next one.
         */
        public void requestDownload() {
            if (handler == null) {
                handler = new Handler(getLooper(), this);
            }
            if (currentTask != null) {
                LogUtil.debug("GuideDownloadManager", "有任务在下载中,请稍候");

            } else {
                handler.sendEmptyMessage(0);
            }
        }

        @Override
        public boolean handleMessage(Message arg0) {
            currentTask = mTaskQueue.poll();
            if (currentTask != null) {
                currentTask.cancelled = false;
                startDownload(currentTask);
                currentTask = null;
            }
            processQueue();

            return true;
        }

    }

}
