/*
 * Buffers log envelopes in memory, copies each one into a cache-log file through LogFileStore, and
 * posts them to the log server as newline-separated JSON. A batch is sent when addLog sees ten
 * buffered logs, or when the single-thread scheduler fires every sixty seconds. Each post puts any
 * earlier failed payload in front, and UploadCallback records or clears that failed payload.
 * retryFailedLogs resends the failed and cached text directly, and after it has run every flush
 * also empties the cache file.
 */
package analytics;

import analytics.store.LogFileStore;
import analytics.util.LogWriter;

import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

class LogUploader {
  /**
   * Copy-on-write so flushBuffer can take a snapshot without holding the lock that addLog uses.
   */
  private List<JSONObject> buffer;
  private Context context;
  private ScheduledExecutorService scheduler;
  private boolean sandbox;
  /**
   * Set by retryFailedLogs and not reset in this class; while true, each flush empties the
   * cache-log file.
   */
  private boolean uploadFailed = false;
  private Lock lock = new ReentrantLock();


  LogUploader(Context context) {
    this.context = context;
    this.buffer = new CopyOnWriteArrayList<>();
    startScheduler();
  }

  /**
   * Asynchronous POST of the text as a JSON body with caching off; UploadCallback receives the
   * same payload so it can store it on failure.
   */
  private void postLogs(String logs) {
    LogWriter.info("日志收集", "数据采集: 请求上传接口:" + getServerUrl());

    PostRequest<String> postRequest = OkGo.post(getServerUrl());

    postRequest = postRequest.upJson(logs);

    postRequest = postRequest.cacheMode(CacheMode.NO_CACHE);

    postRequest.execute(new UploadCallback(this, logs));
  }

  /**
   * A size-triggered flush (fromTimer false) restarts the scheduler, so the next timed upload is a
   * full sixty seconds away.
   */
  private void uploadBatch(String logs, boolean fromTimer) {

    if (!fromTimer) {
      stopScheduler();
    }


    String lastLog = LogFileStore.getInstance().getFailedLog();

    // The failed text comes first, so when a new failure stores this combined payload the earlier
    // failed text is kept.
    logs = lastLog + logs;

    if (TextUtils.isEmpty(logs)) {
      return;
    }
    postLogs(logs);
  }

  private void startScheduler() {
    if (scheduler == null)
      scheduler = Executors.newSingleThreadScheduledExecutor();
    // First run after sixty seconds, then every sixty seconds.
    scheduler.scheduleAtFixedRate(new TimedUploadTask(this), 60, 60, TimeUnit.SECONDS);
  }

  /**
   * 判断缓存是否满了
   */
  private boolean isBufferFull() {
    return buffer.size() >= 10;
  }

  /**
   * 返回服务器地址
   */
  private String getServerUrl() {
    return sandbox ? "https://sandbox-sdklog.logservice.example/" : "https://sdklog.logservice.example/";
  }

  /**
   * 暂停定时器
   */
  private void stopScheduler() {
    shutdownScheduler();
    LogWriter.info("日志收集", "收到消息，定时任务取消");

    if (scheduler != null && scheduler.isShutdown()) {
      LogWriter.info("日志收集", "定时任务已经停止");
    }

    // A restart happens only if the old executor reports terminated; if it is still stopping after
    // shutdownNow, no new schedule is created.
    if (scheduler != null && scheduler.isTerminated()) {

      scheduler = null;

      startScheduler();

      LogWriter.info("日志收集", "定时任务重新启动");
    }
  }

  /**
   * 关闭线程池
   */
  void shutdownScheduler() {

    try{
      if (scheduler != null) {
        scheduler.shutdown();
        try {
          // Gives a running timed upload up to two seconds to finish before forcing it to stop.
          boolean isShutdown = scheduler.awaitTermination(2, TimeUnit.SECONDS);
          if (!isShutdown) {
            scheduler.shutdownNow();
          }
        } catch (Exception e) {
          scheduler.shutdownNow();
        }
      }
    } catch (Exception e) {}

  }


  /**
   * 每一次的日志都会调用这里
   */
  void addLog(JSONObject log) {
    try {

      lock.lock();

      buffer.add(log);

      // Each log is also appended to the cache file. Once that file passes 512 KB (length/1024 >
      // 512, so from 525,312 characters) it is emptied before the new log is appended.
      String logCache = LogFileStore.getInstance().getCacheLog();

      if (logCache.length() / 1024 > 512) {
        LogFileStore.getInstance().clearCacheLog();
        logCache = "";
      }

      logCache = logCache + "\n" + log.toString();

      LogFileStore.getInstance().saveCacheLog(logCache);

      LogWriter.trace("测试:线程" + Thread.currentThread().getName());

      // Reached with the lock still held; flushBuffer itself takes no lock.
      if (isBufferFull()) {
        flushBuffer(false);
      }
    } finally {
      lock.unlock();
    }
  }

  public void flushBuffer(boolean fromTimer) {

    StringBuilder builder = new StringBuilder();

    // Takes a snapshot and then calls removeAll, so logs added during the flush stay for the next
    // batch.
    List<JSONObject> batch = new ArrayList<>(buffer);

    for (JSONObject log : batch) {
      builder.append(log.toString()).append("\n");
    }

    buffer.removeAll(batch);
    if (uploadFailed) {
      LogFileStore.getInstance().clearCacheLog();
      LogWriter.trace("测试:清除缓存");
    }
    uploadBatch(builder.toString(), fromTimer);
  }

  public void retryFailedLogs() {

    try {
      String failLog = LogFileStore.getInstance().getFailedLog();
      String logCache = LogFileStore.getInstance().getCacheLog();

      uploadFailed = true;

      buffer.clear();

      LogFileStore.getInstance().clearCacheLog();

      LogWriter.info("日志收集", "上传失败日志:\n" + failLog);
      LogWriter.info("日志收集", "缓存日志:\n" + logCache);

      String temp = failLog + logCache;

      if (TextUtils.isEmpty(temp)) {
        return;
      }

      postLogs(temp);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public void setSandboxMode(boolean isSandBox) {
    this.sandbox = isSandBox;
  }
}
