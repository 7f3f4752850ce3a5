/*
 * Performs one blocking HTTP request and returns the body as text, or null on any failure.
 */
package oms.mmc.app.eightcharacters.tools;

import com.talvavan.lib.base.ServerSettings;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 简单的同步网络请求（在子线程调用）
 */
public class NetworkUtils {

    /**
     * 请求url并按charset读出返回的文字；params不为空时以表单POST提交，否则GET。失败返回null
     */
    public static String requestString(String url, Map<String, String> params, String charset) {
        HttpURLConnection connection = null;
        try {
            // The given url is passed through ServerSettings.url before the connection opens.
            connection = (HttpURLConnection) new URL(ServerSettings.url(url)).openConnection();
            // 15000 ms, i.e. 15 seconds each for connecting and for reading; a timeout throws and
            // ends in null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (params != null && !params.isEmpty()) {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    // Keys and values are URL-encoded in the given charset and joined as a=1&b=2;
                    // a null value is sent as an empty string.
                    body.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
                }
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                // The body must be written before getResponseCode, which completes the request.
                OutputStream os = connection.getOutputStream();
                os.write(body.toString().getBytes(charset));
                os.close();
            }
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Bytes are collected first and decoded once, so a multi-byte character split across
            // 4096-byte reads is not broken.
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();
            return new String(bos.toByteArray(), charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success, failure and early return alike, releasing the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
