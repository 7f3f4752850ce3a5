/*
 * Builds signed GET requests with OkGo to the fortune API for a daily advert group, the daily
 * fortune and the chart reading. Each request gets its headers from PayApi.authHeaders, built from
 * a host, the GET method name and the endpoint path. Each request is cached for the current day,
 * and the result goes straight to the caller's callback. All requests carry one shared tag, and
 * getLocale supplies the language parameter used by the two reading calls.
 */
package oms.mmc.app.eightcharacters.contact;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.talvavan.pay.net.PayApi;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpMethod;

import java.util.Locale;

import oms.mmc.app.eightcharacters.BaseApplication;
import oms.mmc.app.eightcharacters.config.BaziPayHelper;
import oms.mmc.app.eightcharacters.entity.bean.YunShiAdBean;
import oms.mmc.app.eightcharacters.urls.WebLauncher;
import oms.mmc.util.DebugConfig;

public class EightCharactersApi {
    public static Locale getLocale(Context context) {
        // On API 24 and above this takes the first entry of the default LocaleList, the user's top
        // preference. Older versions fall back to Locale.getDefault().
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
        return locale;
    }

    public static void fetchYunShiAd(com.lzy.okgo.callback.d<YunShiAdBean> callback) {
        String host;
        String url;
        if (DebugConfig.isDebug) {
            url = WebLauncher.DEBUG_PAIPAN_URL;
            host = WebLauncher.DEBUG_HOST;
        } else {
            url = WebLauncher.PAIPAN_URL;
            host = WebLauncher.HOST;
        }
        // Tagging with this class lets OkGo cancel all of these requests together by one tag. With
        // VALID_FOR_TODAY, a cached response from the same day is reused instead of a new network
        // call.
        OkGo.get("https://api.fortune.example/operating/goods/group").tag(EightCharactersApi.class)
                .headers(PayApi.authHeaders("api.fortune.example", HttpMethod.GET.toString(), "/operating/goods/group"))
                .params("app_id", BaziPayHelper.APP_ID)
                .params("app_version", "2.0.0")
                .params("app_code", "android_bazipaipan")
                .params("position", "RiYunShi")
                .cacheMode(CacheMode.VALID_FOR_TODAY)
                .execute(callback);

    }

    public static void fetchYunShi(String name, String date, String gender, com.lzy.okgo.callback.e callback) {
        String host;
        String url;
        if (DebugConfig.isDebug) {
            url = WebLauncher.DEBUG_PAIPAN_URL;
            host = WebLauncher.DEBUG_HOST;
        } else {
            url = WebLauncher.PAIPAN_URL;
            host = WebLauncher.HOST;
        }


        // Drops the last two characters of the birthday, so "199001011230" is sent as
        // "1990010112". A string shorter than two characters throws
        // StringIndexOutOfBoundsException here.
        date = date.substring(0, date.length() - 2);
        OkGo.get("https://api.fortune.example/algorithm/v1/bazi/yunshi").tag(EightCharactersApi.class)
                .headers(PayApi.authHeaders("api.fortune.example", HttpMethod.GET.toString(), "/algorithm/v1/bazi/yunshi"))
                .params("name", name)
                .params("birthday", date)
                .params("gender", gender)
                .params("encryption", "yes")
                .params("mmc_lang", getLocale(BaseApplication.getAppInstance()).getLanguage() + "_" + getLocale(BaseApplication.getAppInstance()).getCountry().toLowerCase())
                .cacheMode(CacheMode.VALID_FOR_TODAY)
                .execute(callback);
    }

    public static void fetchPaipan(String name, String date, String gender, String year, String type, com.lzy.okgo.callback.e callback) {
        String host;
        String url;
        if (DebugConfig.isDebug) {
            url = WebLauncher.DEBUG_PAIPAN_URL;
            host = WebLauncher.DEBUG_HOST;
        } else {
            url = WebLauncher.PAIPAN_URL;
            host = WebLauncher.HOST;
        }
        String path = "/algorithm/v1/bazi/paipan";
        String method = HttpMethod.GET.toString();
        // Both the URL and the signing host come from the WebLauncher constants. The birthday is
        // sent as given, without the two-character trim that fetchYunShi applies.
        OkGo.get(WebLauncher.PAIPAN_URL).tag(EightCharactersApi.class)
                .headers(PayApi.authHeaders(WebLauncher.HOST, method, path))
                .params("name", name)
                .params("birthday", date)
                .params("gender", gender)
                .params("year", year)
                .params("type", type)
                .params("mmc_lang", getLocale(BaseApplication.getAppInstance()).getLanguage() + "_" + getLocale(BaseApplication.getAppInstance()).getCountry().toLowerCase())
                .params("encryption", "yes")
                .cacheMode(CacheMode.VALID_FOR_TODAY)
                .execute(callback);
    }
}
