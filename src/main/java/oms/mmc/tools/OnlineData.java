/*
 * Fetches a JSON object of app parameters for an app id, stores the raw response body in
 * preferences under dataKey, and serves single values from it through getCachedValue. fetchData
 * waits a random 1 to 5 seconds on a Handler, then OnlineDataTask calls requestData, which issues
 * an OkGo GET cached for two hours. OnlineDataResponseHandler saves the body and calls the shared
 * callback field. Outside debug builds only the first fetchData call in the process issues a
 * request, but every call replaces the callback.
 */
package oms.mmc.tools;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.request.GetRequest;

import oms.mmc.util.DebugConfig;
import oms.mmc.util.PreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineData {

	private static OnlineData instance;
	private boolean requested = false;
	String dataKey = "onlineData";

	OnlineDataCallback callback;

	private OnlineData() {

	}

	/**
	 * Created lazily on first use; the lock makes concurrent first calls end up with one instance.
	 */
	public static OnlineData getInstance() {
		if (instance == null) {
			synchronized (OnlineData.class) {
				if (instance == null) {
					instance = new OnlineData();
				}
			}
		}
		return instance;
	}

	final void requestData(final Context context, String url) {
		GetRequest<String> stringGetRequest = OkGo.<String>get(url);
		stringGetRequest = stringGetRequest.cacheMode(CacheMode.IF_NONE_CACHE_REQUEST);
		// Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
		stringGetRequest = stringGetRequest.cacheTime(2 * 60 * 60 * 1000l);
		// The URL doubles as the cache key, so each app id has its own cached entry.
		stringGetRequest = stringGetRequest.cacheKey(url);
		stringGetRequest.execute(new OnlineDataResponseHandler(this, context));
	}

	public String getCachedValue(Context context, String key, String defaultValue) {
		// Reads whatever body was last saved by OnlineDataResponseHandler.onSuccess.
		String cachedConfig = PreferencesUtil.get(context, dataKey, "") + "";
		if (TextUtils.isEmpty(cachedConfig)) {    //因为没有缓存配置，所以返回默认值
			return defaultValue;
		} else {
			String result = defaultValue;
			try {
				JSONObject jsonObject = new JSONObject(cachedConfig);
				// A missing key or an unparsable stored body leaves the default as the result.
				if (jsonObject.has(key)) {
					result = jsonObject.getString(key);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	@Deprecated
	public void loadData(final Context context, String appId) {
		// Uses whatever callback was set earlier, for example via setCallback.
		fetchData(context, appId, callback);
	}

	public void fetchData(final Context context, String appId, OnlineDataCallback callback) {
		// Assigned before the early return below, so a repeated call still swaps the callback that
		// the pending request will invoke.
		this.callback = callback;

		String url = "https://api.example/app/parameter?appid=" + appId;
		if (DebugConfig.isDebug) {
			// In debug builds the cached response is dropped so every call goes to the network.
			CacheManager.getInstance().remove(url);
		}

		// The flag is set before the delayed request runs, so a second call during the delay also
		// returns here.
		if (requested && !DebugConfig.isDebug) {
			return;
		}
		requested = true;
		// 随机延迟1~5秒后再请求
		int r = (int) (Math.random() * 5) + 1;
		// A Handler built this way binds to the calling thread's Looper, so fetchData must be
		// called on a thread that has one.
		Handler handler = new Handler();
		handler.postDelayed(new OnlineDataTask(this, context, url), r * 1000);
	}

	@Deprecated
	public void setCallback(OnlineDataCallback callback) {
		this.callback = callback;
	}

	public interface OnlineDataCallback {
		void onFinish();
	}

}
