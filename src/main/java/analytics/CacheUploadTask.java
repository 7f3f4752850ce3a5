/*
 * Runnable that asks the manager's uploader to resend failed and cached logs; it does nothing
 * while that uploader field is null.
 */
package analytics;

/**
 * 补传上次未传完的日志：上传失败的与文件缓存里的，一次发出（见 LogUploader.retryFailedLogs）。
 */
class CacheUploadTask implements Runnable {
    final LogPickManager manager;

    CacheUploadTask(LogPickManager manager) {
        this.manager = manager;
    }

    @Override public void run() {
        if (manager.uploader != null) {
            manager.uploader.retryFailedLogs();
        }
    }
}
