/*
 * Handles the result of one POST. On failure it stores the whole payload as the failed log, which
 * the next upload puts first; on success it clears that stored log.
 */
package analytics;

import analytics.store.LogFileStore;
import analytics.util.LogWriter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

class UploadCallback extends StringCallback {
  final LogUploader uploader;
  final String payload;

  UploadCallback(LogUploader uploader, String payload) {
    this.uploader = uploader;
    this.payload = payload;
  }

  @Override public void onError(Response<String> response) {

    LogWriter.info("日志收集", "数据采集: 上传失败！原因：" + response.getException().getMessage());

    int length = payload.length();
    // Payloads over 1024 KB (length/1024 > 1024) are dropped instead of stored, so the failed log
    // cannot keep growing.
    if (length / 1024 > 1024) {
      LogWriter.info("日志收集", "数据采集: 上传失败：--->清除");
      LogFileStore.getInstance().saveFailedLog("");
    } else {
      LogWriter.info("日志收集", "数据采集: 上传失败：--->" + length);
      LogFileStore.getInstance().saveFailedLog(payload);
    }
  }

  @Override public void onSuccess(Response<String> response) {

    LogWriter.info("日志收集", "上传成功:\n" + payload);
    LogFileStore.getInstance().clearFailedLog();
  }
}
