/*
 * Collects analytics events and profile updates and queues them for upload. The public track and
 * info methods all go through sendLog, which detaches any timer started for the event tag and
 * hands a LogEventTask to TaskExecutor. That task, off the caller's thread, merges device and app
 * fields into the properties, resolves the user id, wraps everything in an envelope and passes it
 * to LogUploader.addLog. Device identifiers are read once, in the constructor of the single shared
 * instance. The uploader exists only if SdkContextHolder already had a context at that point, so
 * flush, sandbox and stop calls do nothing otherwise.
 */
package analytics;

import analytics.builder.EventRequest;
import analytics.builder.FilterRequest;
import analytics.builder.HeaderBuilder;
import analytics.builder.LogRequest;
import analytics.builder.NetworkEvent;
import analytics.builder.QueryBuilder;
import analytics.builder.RequestBuilder;
import analytics.builder.TargetBuilder;
import analytics.core.SdkContextHolder;
import analytics.log.InfoLog;
import analytics.log.NetworkLog;
import analytics.store.UserStore;
import analytics.util.DeviceInfo;
import analytics.util.LogWriter;
import analytics.util.ScanTimer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.velviria.lamandys.liba_datapick.enums.LogType;

import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import oms.mmc.util.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LogPickManager {
  /**
   * Volatile so the double-checked locking in getInstance never hands out a partly built instance.
   */
  private static volatile LogPickManager instance;
  /**
   * Stays null when no application context was available at construction; flushLogs, setSandbox
   * and stopUploader check for that before using it.
   */
  LogUploader uploader;
  /**
   * Returned directly by the getters, so callers read and write the live maps.
   */
  private Map<String, String> commonParams = new HashMap<>();
  private Map<String, String> customParams = new HashMap<>();
  private boolean imeiDisabled = false;
  private boolean autoTrackEnabled = false;
  private boolean infoEnabled = false;


  // 产品 ID
  private String productId;
  // 应用版本号：标识当前正在使用的app 的版本
  private String appVersion;

  /**
   * Not set in the constructor; the first LogEventTask to run fills it from DeviceInfo.
   */
  private String imei;


  // 渠道号
  private String channel;

  // 匿名ID标识
  private String originalId;
  // 用户浏览器代理
  private String userAgent;

  private String androidId;
  private String macAddress;

  private String appId;

  /**
   * Cleared after the first IMEI read, so an empty result is not read again on every event.
   */
  private boolean imeiPending = true;

  /**
   * Maps an event tag to the timer started by putEventTimer; sendLog removes the entry, so each
   * timer measures at most one event.
   */
  private final Map<String, ScanTimer> timers = new HashMap<>();


  private LogPickManager() {
    appId = UserStore.getInstance().getAppId();
    productId = UserStore.getInstance().getProductId();
    appVersion = DeviceInfo.getAppVersion();
    channel = DeviceInfo.getChannel();
    originalId = DeviceInfo.getOriginalId();
    userAgent = DeviceInfo.getUserAgent();
    androidId = DeviceInfo.getAndroidId();
    macAddress = DeviceInfo.getMacAddress();
    // In this class the uploader is created only here, so a missing context on the first
    // getInstance call leaves this instance without one.
    Context applicationContext = SdkContextHolder.getInstance().getContext();
    if (applicationContext != null) {
      initUploader(applicationContext);
    }
  }


  /**
   * A null scanEventTag means no duration is attached. The get and remove run under the map's
   * lock, so a concurrent putEventTimer cannot slip between them. The task may run after this
   * returns, so the properties object is changed later on another thread.
   */
  private void sendLog(String scanEventTag, LogType logType, String eventName,
                       JSONObject properties, String sdkMethod) {

    ScanTimer scanTimer = null;
    if (scanEventTag != null) {
      synchronized (timers) {
        scanTimer = timers.get(scanEventTag);
        timers.remove(scanEventTag);
      }
    }


    LogEventTask task = new LogEventTask(logType, eventName, properties, sdkMethod, scanTimer);
    TaskExecutor.getInstance().execute(task);
  }

  private void initUploader(Context context) {
    this.uploader = new LogUploader(context);
  }

  /**
   * Returns the package names of non-system apps joined by commas: packages a and b build "a,b,",
   * which the trailing trim turns into "a,b".
   */
  private String collectInstalledApps(Context context) {
    String installedApps = "";
    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
    for (PackageInfo packageInfo : installedPackages) {
      //只统计非系统应用的包名
      if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        installedApps += (packageInfo.packageName + ",");
      }
    }
    if (installedPackages.size() > 0) {
      installedApps = installedApps.substring(0, installedApps.length() - 1);
    }
    return installedApps;
  }

  public static LogPickManager getInstance() {
    if (instance == null) {
      synchronized (LogPickManager.class) {
        if (instance == null) {
          instance = new LogPickManager();
        }
      }
    }

    return instance;
  }

  public EventRequest.EventBuilder newEventBuilder() {
    return new EventRequest.EventBuilder();
  }

  public RequestBuilder.TrackRequest newRequestBuilder(String eventName) {
    return new RequestBuilder.TrackRequest(eventName);
  }

  @Deprecated
  public void initWithActivity(Activity activity) {
  }

  /**
   * Sends the list only once: the "logpick_app" preference flag is checked first and set after
   * send() is called, so later calls return immediately.
   */
  public void uploadAppList(Context context) {
    if ((Boolean) PreferenceUtil.get(context, "logpick_app", false)) {
      return;
    }
    RequestBuilder.TrackRequest request = LogPickManager.getInstance().newRequestBuilder("AppList");
    request.addAttr("package", collectInstalledApps(context));
    request.build().send();
    PreferenceUtil.put(context, "logpick_app", true);
  }

  /**
   * The caller's eventName is used as the timer tag and its sdkMethod as the logged event name;
   * the SDK method recorded is "auto_track".
   */
  public void logAutoTrack(String eventName, String sdkMethod, JSONObject properties) {
    try {
      sendLog(eventName, LogType.TRACK, sdkMethod, properties, "auto_track");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same path as logAutoTrack but with no timer tag, so no $scan_time is attached.
   */
  public void logAutoTrackDefault(String sdkMethod, JSONObject properties) {
    try {
      sendLog(null, LogType.TRACK, sdkMethod, properties, "auto_track");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void logInfo(JSONObject properties) {
    try {
      sendLog(null, LogType.INFO, null, properties, "info");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Passing false also restarts the uploader's sixty-second schedule; see LogUploader.uploadBatch.
   */
  public void flushLogs(boolean fromTimer) {


    if (uploader == null) {
      return;
    }

    uploader.flushBuffer(fromTimer);
  }

  public FilterRequest.FilterBuilder newFilterBuilder() {
    return new FilterRequest.FilterBuilder();
  }


  public TargetBuilder newTargetBuilder(String serialNo) {
    return new TargetBuilder(serialNo);
  }

  /**
   * TRACK logs need a non-empty eventId. An empty one is rejected inside the task, where the
   * exception is only printed, so the event is dropped.
   */
  public void trackEvent(String eventId, JSONObject attr) {
    try {
      sendLog(null, LogType.TRACK, eventId, attr, "track");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * For INFOLINK the attr object is enriched but left out of the envelope, which carries
   * original_id instead.
   */
  public void logInfoLink(JSONObject attr) {
    try {
      sendLog(null, LogType.INFOLINK, null, attr, "infoLink");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void setSandbox(boolean isSandBox) {
    if (uploader != null) {
      uploader.setSandboxMode(isSandBox);
    }
  }

  public HeaderBuilder.HeaderRequest newHeaderBuilder() {
    return new HeaderBuilder.HeaderRequest();
  }

  /**
   * Starting a tag that already has a timer replaces it, which resets the measured duration.
   */
  public void startEventTimer(String scanEventTag) {
    putEventTimer(scanEventTag);
  }

  public void logInfoUpdate(JSONObject attr) {
    try {
      sendLog(null, LogType.INFOUPDATE, null, attr, "infoUpdate");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public QueryBuilder.QueryRequest newQueryBuilder() {
    return new QueryBuilder.QueryRequest();
  }

  /**
   * Holds one log call until TaskExecutor runs it; manager fields such as imei and userAgent are
   * read at run time, not at the moment of the call.
   */
  private class LogEventTask implements Runnable {
    private LogType logType;
    private String eventName;
    private JSONObject properties;
    private String sdkMethod;
    final ScanTimer timer;

    LogEventTask(LogType logType, String eventName, JSONObject attr, String sdkMethod,
                 ScanTimer scanTimer) {
      this.logType = logType;
      this.eventName = eventName;
      this.properties = attr;
      this.sdkMethod = sdkMethod;
      this.timer = scanTimer;
    }

    /**
     * Writes the shared fields into the caller's properties and overwrites keys of the same name.
     * $scan_time is added only when the timer reports a positive elapsed value; the timer was
     * created with TimeUnit.SECONDS.
     */
    private void fillCommonFields(JSONObject logAttr, ScanTimer timer) throws JSONException {
      //手动埋点持续时间
      if (timer != null) {
        Double scanTime = timer.getElapsed();
        if (scanTime > 0) {
          logAttr.put("$scan_time", String.valueOf(scanTime));
        }
      }

      //产品id
      logAttr.put("product_id", productId);

      //App版本号
      logAttr.put("$app_version", appVersion);

      //浏览器代理
      logAttr.put("$useragent", userAgent);

      //系统名称
      logAttr.put("$sys", "ANDROID");

      //系统版本
      logAttr.put("$sys_version", android.os.Build.VERSION.RELEASE);

      //网络信息
      logAttr.put("$network", DeviceInfo.getNetworkType());

      //设备品牌
      logAttr.put("$equipment_brand", android.os.Build.BRAND);

      //设备代号
      logAttr.put("$equipment_code", android.os.Build.PRODUCT);

      //渠道
      logAttr.put("$channel", TextUtils.isEmpty(channel) ? "" : channel);

      //运营商
      logAttr.put("$phone_operator", DeviceInfo.getPhoneOperator());

      //设备号
      if (!LogPickManager.getInstance().isImeiDisabled()) {
        // When IMEI collection is disabled the key is left out rather than sent empty.
        logAttr.put("imei", imei);
      }

      //androidId
      logAttr.put("android_id", androidId);


      logAttr.put("mac", macAddress);
    }

    @Override public void run() {
      try {

        //check事件名称
        if (logType.isTrack() && TextUtils.isEmpty(eventName)) {
          // Thrown only to reach the catch at the end of run, which prints it, so the event never
          // reaches the uploader.
          throw new InvalidParameterException("eventName:事件名不能为空");
        }

        //增加读取imei号
        if (TextUtils.isEmpty(imei) && imeiPending) {
          imei = DeviceInfo.getImei();
          imeiPending = false;
        }

        if (properties == null) {
          // Null properties are allowed; a fresh object still receives the common fields.
          properties = new JSONObject();
        }

        // 填写公共属性
        fillCommonFields(properties, timer);

        JSONObject log = new JSONObject();
        JSONObject sdkLog = new JSONObject();
        // User id precedence: an explicit $app_userid in the properties wins and is saved to
        // UserStore for later events; otherwise the stored id is used, and if that is empty, the
        // anonymous originalId. For example, with no stored id and no $app_userid the envelope
        // uses originalId.
        String userId = UserStore.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
          userId = originalId;
        }
        if (!TextUtils.isEmpty(properties.optString("$app_userid", ""))) {
          userId = properties.optString("$app_userid", userId);
          UserStore.getInstance().setUserId(userId);
        }


        // Phone handling applies only for app id "O01". A TRACK $Login event with $phone saves
        // that phone. An INFO log whose $phone is empty or contains "*" gets the saved phone
        // instead, so "138****0000" is replaced whenever a saved phone exists.
        if (appId.equals("O01")) {
          if (logType.isTrack() && eventName.equals("$Login")) {
            String phone = properties.optString("$phone", "");
            if (!TextUtils.isEmpty(phone)) {
              UserStore.getInstance().setPhone(phone);
            }
          }
          if (logType.isInfo()) {
            String tokenPhone = properties.optString("$phone", "");
            String bindPhone = UserStore.getInstance().getPhone();
            if (!TextUtils.isEmpty(tokenPhone) && tokenPhone.contains("*") && !TextUtils.isEmpty(
                bindPhone)) {
              properties.put("$phone", bindPhone);
            } else if (TextUtils.isEmpty(tokenPhone) && !TextUtils.isEmpty(bindPhone)) {
              properties.put("$phone", bindPhone);
            }
          }
        }

        // For INFO and INFOUPDATE, $push_brand gets the lower-cased device brand only when
        // $token_phone is present and no brand was given; without $token_phone it is forced to an
        // empty string.
        if (logType.isInfo() || logType.isInfo_update()) {
          if (!TextUtils.isEmpty(properties.optString("$token_phone", ""))) {
            if (TextUtils.isEmpty(properties.optString("$push_brand", ""))) {
              properties.put("$push_brand", android.os.Build.BRAND.toLowerCase());
            }
          } else {
            properties.put("$push_brand", "");
          }
        }

        sdkLog.put("sdk_id", "android");
        sdkLog.put("sdk_version", "1.2.1");
        sdkLog.put("sdk_method", sdkMethod);
        log.put("sdk", sdkLog);
        log.put("app_id", appId);
        log.put("user_id", userId);
        log.put("log_type", logType.getLogType());
        // Whole seconds as a string: 12345678 ms becomes "12345".
        log.put("log_time", String.valueOf(System.currentTimeMillis() / 1000L));
        if (logType.isTrack())
          log.put("event_id", eventName);
        // INFOLINK envelopes send the anonymous originalId under original_id; all other types send
        // the enriched properties as attr.
        log.put(logType.isInfo_link() ? "original_id" : "attr", logType.isInfo_link() ? originalId : properties);

        // The buffer may start an upload from here once it holds ten entries.
        uploader.addLog(log);
        LogWriter.debug("日志收集:" + eventName, log.toString());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Reads the map without its lock, so a start or send running at the same moment may not be
   * reflected yet.
   */
  public boolean hasEventTimer(String eventId) {
    if (this.timers == null) {
      return false;
    }
    return this.timers.containsKey(eventId);
  }

  public LogRequest.LogBuilder newLogBuilder() {
    return new LogRequest.LogBuilder();
  }

  /**
   * An existing timer for the same id is replaced, restarting its count.
   */
  public void putEventTimer(String eventId) {
    synchronized (this.timers) {
      this.timers.put(eventId, new ScanTimer(TimeUnit.SECONDS));
    }
  }

  public NetworkLog.NetworkBuilder newPageBuilder() {
    return new NetworkLog.NetworkBuilder();
  }

  public NetworkEvent.NetworkEventBuilder newNetworkBuilder() {
    return new NetworkEvent.NetworkEventBuilder();
  }

  public InfoLog.InfoRequest newInfoRequest() {
    return new InfoLog.InfoRequest(LogType.INFO);
  }

  public InfoLog.InfoRequest newInfoUpdateRequest() {
    return new InfoLog.InfoRequest(LogType.INFOUPDATE);
  }


  /**
   * Stops the uploader's periodic executor, waiting up to two seconds; buffered logs are not
   * flushed here.
   */
  public void stopUploader() {

    if (uploader == null) {
      return;
    }

    uploader.shutdownScheduler();
  }

  public Map<String, String> getCommonParams() {
    return commonParams;
  }

  public Map<String, String> getCustomParams() {
    return customParams;
  }

  public boolean isAutoTrackEnabled() {
    return autoTrackEnabled;
  }

  public boolean isInfoEnabled() {
    return infoEnabled;
  }

  public boolean isImeiDisabled() {
    return imeiDisabled;
  }

  public void scheduleCacheUpload() {
    TaskExecutor.getInstance().execute(new CacheUploadTask(this));
  }


}
