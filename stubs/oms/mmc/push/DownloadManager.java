package oms.mmc.push;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's push SDK class oms.mmc.push.DownloadManager (not to be had): push
 * downloads are not made here, so each task added is reported to the listeners as prepared and
 * then failed, and no task stays queued.
 */
public class DownloadManager {

    public interface OnProgressLinstener {
        void onProgressPrepare(String name, String url);

        void onProgressStart(String name, String url, long currentBytes, long completeBytes, int progress);

        void onProgressUpdate(String name, String url, long currentBytes, long completeBytes, int progress);

        void onProgressFinish(String name, String url, File downloadFile);

        void onProgressStopping(String name, String url);

        void onProgressStopped(String name, String url, long currentBytes, long completeBytes);

        void onProgressError(String name, String url);
    }

    private final List<OnProgressLinstener> listeners = new ArrayList<OnProgressLinstener>();
    private boolean quit;

    public DownloadManager(Context context) {
    }

    public void addOnProgressListener(OnProgressLinstener listener) {
        listeners.add(listener);
    }

    public void addDownloadTask(String url, String name, String title, String version) {
        if (quit) {
            return;
        }
        for (OnProgressLinstener listener : new ArrayList<OnProgressLinstener>(listeners)) {
            listener.onProgressPrepare(name, url);
            listener.onProgressError(name, url);
        }
    }

    public int getDownloadTaskSize() {
        return 0;
    }

    public void quit() {
        quit = true;
        listeners.clear();
    }
}
