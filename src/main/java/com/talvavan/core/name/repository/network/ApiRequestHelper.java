/*
 * Builds the HMAC-signed headers that NameApiClient attaches to its requests. buildRequestHeaders
 * takes one GMT timestamp and signs it with the HTTP method and path, passing through
 * buildAuthorizationHeader, buildHmacAuthorization and hmacSha1. It then adds an access_token
 * header when a logged-in LoginService is found in the Router. The signing user name and secret
 * are read from static fields of BaseApplication on every call.
 */
package com.talvavan.core.name.repository.network;

import android.text.TextUtils;

import com.talvavan.lib.base.BaseApplication;
import com.talvavan.service.name.pluginlogin.LoginService;
import com.luojilab.component.componentlib.router.Router;
import com.lzy.okgo.model.HttpHeaders;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import oms.mmc.encode.Base64Codec;
import oms.mmc.util.DebugConfig;

/**
 * 签名
 */
public class ApiRequestHelper {
    /**
     * baseUrl is not final, but the four URLs below are joined once, when the class is
     * initialised. Reassigning baseUrl later does not change them.
     */
    public static String baseUrl = "https://api-qmjm.example/";
    public static final String qimingUrl = baseUrl + "qiming";
    public static final String baziUrl = baseUrl + "bazi";
    public static final String jixiongUrl = baseUrl + "jixiong";
    public static final String jiemingUrl = baseUrl + "jieming";

    public static String getApiHost() {
        return "api.example";
    }

    public static String currentGmtDate() {
        Date currentTime = new Date();
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps day and month names in English whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(currentTime);
    }

    public static String buildHttpsUrl(String host, String path) {
        return "https://" + host + path;
    }

    public static String buildAuthorizationHeader(String method, String date, String url) {
        String user = BaseApplication.platformTag;
        String password = BaseApplication.signSecret;

        return buildHmacAuthorization(user, method, url, "HTTP/1.1", password, date);
    }

    public static String buildHmacAuthorization(String userName, String method, String uri, String protocol, String module, String date) {
        // The signed text is the date line, then a newline, then the request line, for example
        // "date: <date>\nGET /qmjm/v2/pay HTTP/1.1". The date and uri passed here must therefore
        // be exactly the Date header and path that are sent.
        String headers =
                String.format(
                        "date: %1$s\n" +
                                "%2$s %3$s %4$s", date, method, uri, protocol);
        DebugConfig.log("[Header][http]", "Headers===>" + headers);
        try {
            String signature = Base64Codec
                    .encode(hmacSha1(headers, module));
            // headers="date request-line" names, in order, the two parts that were signed above.
            return String.format(
                    "hmac username=\"%1$s\",algorithm=\"%2$s\",headers=\"%3$s\",signature=\"%4$s\"",
                    userName, "hmac-sha1", "date request-line", signature);
        } catch (Exception e) {
            // A failure in encoding or HMAC yields null instead of throwing, so callers get a null
            // Authorization value.
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] hmacSha1(String value, String key)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException {
        // Both the key and the message are encoded as UTF-8, so the digest does not depend on the
        // device charset.
        byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        return mac.doFinal(value.getBytes("UTF-8"));
    }

    public static HttpHeaders buildRequestHeaders(String apiHost, String method, String uri){
        HttpHeaders headers = new HttpHeaders();
        headers.put("Host", apiHost);
        // The date is computed once and reused, so the Date header and the signed date are the
        // same string.
        final String date = ApiRequestHelper.currentGmtDate();
        headers.put("Date", date);
        final String authorization = buildAuthorizationHeader(method, date, uri);
        headers.put("Authorization", authorization);
        Router router = Router.getInstance();
        if(router != null){
            LoginService loginService = (LoginService) router.getService(LoginService.class.getSimpleName());
            // The token is sent only when a LoginService is registered, reports that it is logged
            // in, and returns a non-empty token.
            if(loginService != null && loginService.isLogin() && !TextUtils.isEmpty(loginService.getUserToken())){
                headers.put("access_token", loginService.getUserToken());
                DebugConfig.log("[Header][http]", "Header access_token===>***");
            }
        }
        DebugConfig.log("[Header][http]", "Header url===>" + uri);
        DebugConfig.log("[Header][http]", "Header Host===>" + apiHost);
        DebugConfig.log("[Header][http]", "Header Date===>" + date);
        // The token and Authorization values are masked in the logs. Only the url, Host and Date
        // are logged in full.
        DebugConfig.log("[Header][http]", "Header Authorization===>***");

        return headers;
    }
}
