/*
 * Scheduled job that flushes the uploader's buffer as a timer-driven upload, which leaves the
 * schedule running.
 */
package analytics;

import analytics.util.LogWriter;

class TimedUploadTask implements Runnable {
  final LogUploader uploader;

  TimedUploadTask(LogUploader uploadTaskContext) {
    this.uploader = uploadTaskContext;
  }

  @Override public void run() {
    LogWriter.info("日志收集", "定时上传");
    uploader.flushBuffer(true);
  }
}
