/*
 * Runs a download requested by a push tap. The start intent's url, name, title and version extras
 * become a task on a DownloadManager kept in the host component's shared data under
 * "downloadManager", so later starts add to the same queue. The component is finished as soon as
 * any download completes. On destroy, the manager is shut down only if it has no tasks left.
 */
package oms.mmc.push.adapter;

import android.content.Context;
import android.content.Intent;

import java.io.File;

import oms.mmc.push.DownloadManager;
import oms.mmc.push.SystemUpdateService;
import oms.mmc.push.TrendsAdapter;

/**
 * 下载服务。
 * 
 * 
 */
public class DownloadAdapter extends TrendsAdapter<SystemUpdateService> implements DownloadManager.OnProgressLinstener {
    /**
     * Refreshed from the component data on every getDownloadManager call, so it stays null in an
     * instance that never started a download.
     */
    DownloadManager mDownloadManager;

    @Override
    public void onStart() {
        Intent intent = (Intent) getData("intent");
        getTrendsComponent().superOnStart(intent, (Integer) getData("startId"));
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("name");
        String title = intent.getStringExtra("title");
        String version = intent.getStringExtra("version");
        // These extras are the ones PushAdapter.gotoDownload writes, so name is already a
        // file-name-friendly token derived from the URL.
        getDownloadManager().addDownloadTask(url, name, title, version);
    }

    private DownloadManager getDownloadManager() {
        // Only the instance that creates the manager registers itself as the progress listener;
        // later instances get the stored manager without registering.
        if (getTrendsComponent().getData("downloadManager") == null) {
            mDownloadManager = new DownloadManager(getTrendsComponent());
            mDownloadManager.addOnProgressListener(this);
            getTrendsComponent().putData("downloadManager", mDownloadManager);
        }
        mDownloadManager = (DownloadManager) getTrendsComponent().getData("downloadManager");
        return mDownloadManager;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDownloadManager != null) {
            if (mDownloadManager.getDownloadTaskSize() <= 0) {
                mDownloadManager.quit();
            }
        }
    }

    @Override
    public void onProgressPrepare(String name, String url) {
    }

    @Override
    public void onProgressStart(String name, String url, long currentBytes, long completeBytes, int progress) {
    }

    @Override
    public void onProgressUpdate(String name, String url, long currentBytes, long completeBytes, int progress) {
    }

    @Override
    public void onProgressFinish(String name, String url, File downloadFile) {
        // One finished download ends the whole component, even if other tasks are still queued.
        getTrendsComponent().finish();
    }

    @Override
    public void onProgressStopping(String name, String url) {
    }

    @Override
    public void onProgressStopped(String name, String url, long currentBytes, long completeBytes) {
    }

    @Override
    public void onProgressError(String name, String url) {
    }

    public static void setPostIntent(Context context, Intent intent) {
        intent.putExtra("class_name", DownloadAdapter.class.getName());
        TrendsAdapter.setPostIntent(context, intent);
    }

}
