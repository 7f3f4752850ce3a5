/*
 * Uploads a local image file as a multipart/form-data POST and reports the avatar URL from the
 * reply. uploadAvatarForUser puts the token, a fixed API version and an optional app account into
 * form fields and passes them to postMultipartAvatar. That method wraps an UploadTask in an
 * HttpFutureTask, together with a main-looper Handler and the listener, and runs it on AsyncTask's
 * shared thread pool. UploadTask writes the body by hand, sends it, and turns a 200 reply into the
 * avatar URL or null. readStreamToString decodes the reply body.
 */
package com.velviria.talvavan.login.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velviria.base.http.HttpListener;
import com.velviria.talvavan.login.core.ILoginMsgClick;
import com.velviria.talvavan.login.core.LoginMsgHandler;
import com.velviria.talvavan.login.http.LoginApi;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 头像上传器
 *
 * <p>职责：
 * <ul>
 *   <li>实现文件上传（multipart/form-data）功能</li>
 *   <li>通过网络请求上传头像文件</li>
 *   <li>处理上传过程中的错误</li>
 * </ul>
 *
 */
public class AvatarUploader {
    /** 上传时需要的 boundary */
    private static final String BOUNDARY = UUID.randomUUID().toString();

    /**
     * 读取 InputStream 到 String
     */
    public static String readStreamToString(InputStream is) {

        // Buffers the whole stream in 2 KB reads and closes the input stream. It then picks a
        // charset: the bytes are first decoded with the platform default, and if that text
        // contains "charset=gb2312" they are decoded again as GB2312, otherwise as UTF-8. An empty
        // stream yields an empty string; an IOException is printed and null is returned.
        ByteArrayOutputStream baos = null;
        String str = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            if ((new String(baos.toByteArray())).contains("charset=gb2312")) {
                str = new String(baos.toByteArray(), "gb2312");
            } else {
                str = new String(baos.toByteArray(), "utf-8");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return str;
    }

    /**
     * 上传头像到服务器
     *
     * @param context        Context 对象
     * @param fromThirdParty 获取应用账号时传入的标志
     * @param profile        头像本地文件
     * @param token          令牌
     * @param listener       结果回调
     */
    public static void uploadAvatarForUser(Context context, boolean fromThirdParty, File profile, String token, HttpListener<String> listener) {
        // The map holds at most three entries. access_token and v are always put; app_account is
        // put only when a message client is registered and returns a non-empty account for the
        // fromThirdParty flag.
        Map<String, String> params = new HashMap<>(3);
        params.put("access_token", token);
        params.put("v", "3.1");
        ILoginMsgClick msgClient = LoginMsgHandler.getInstance().getMsgClient();
        if (msgClient != null) {
            String account = msgClient.getAppAccount(context, fromThirdParty);
            if (!TextUtils.isEmpty(account)) {
                params.put("app_account", account);
            }
        }

        // The form field for the image is named "avatar", and the target is the login API base URL
        // plus "/avatar".
        String url = LoginApi.getBaseUrl() + "/avatar";
        postMultipartAvatar(profile, url, "avatar", params, listener);
    }


    //上传头像异步任务
    public static void postMultipartAvatar(File file, final String url, final String filename, final Map<String, String> params, final HttpListener<String> listener) {
        // Returns at once, because the upload runs in HttpFutureTask on a pool thread. The Handler
        // is bound to the main looper, so it can be created from any thread. An exception while
        // building or submitting the task is only printed, and this method does not call the
        // listener.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        try {
            UploadTask callable = new UploadTask(file, url, filename, params);
            HttpFutureTask futureTask = new HttpFutureTask(callable, mainThreadHandler, listener);
            AsyncTask.THREAD_POOL_EXECUTOR.execute(futureTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends one multipart request per call, using the fields set in the constructor.
     * The filename argument becomes the form field name, while the file's own name goes into the
     * part's filename attribute.
     */
    public static class UploadTask implements Callable<String> {
        private File file;
        private String url;
        private String filename;
        private Map<String, String> params;

        public UploadTask(File file, String url, String filename, Map<String, String> params) {
            this.file = file;
            this.url = url;
            this.filename = filename;
            this.params = params;
        }

        @Override
        public String call() {
            DataOutputStream dos = null;
            String result = null;

            try {
                URL urlObj = new URL(url);
                HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
                // Both the connect and the read time out after 10 seconds; a timeout surfaces as
                // an exception, and the task then returns null.
                con.setReadTimeout(10 * 1000);
                con.setConnectTimeout(10 * 1000);
                // 因为这个需要在请求中作为请求体传递数据,这里就是上传内容所在
                con.setDoInput(true);
                con.setDoOutput(true);
                // 不使用缓存，请求方式为 POST
                con.setUseCaches(false);
                con.setRequestMethod("POST");
                con.setRequestProperty("Charset", "utf-8");
                con.setRequestProperty("connection", "close");
                con.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                // BOUNDARY is a random UUID created once per process and shared by every upload.
                // Each part below opens with "--" plus the boundary, and the body ends with "--"
                // plus the boundary plus "--".
                con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                dos = new DataOutputStream(con.getOutputStream());
                // 写入表单参数
                if (params != null && params.size() > 0) {
                    // Each entry becomes its own text part, and HashMap iteration order decides
                    // the order of the parts.
                    for (String key : params.keySet()) {
                        StringBuffer sb = new StringBuffer();
                        String value = params.get(key);
                        sb.append("--").append(BOUNDARY).append("\r\n");
                        sb.append("Content-Disposition: form-data; name=\"" + key + "\"" + "\r\n");
                        sb.append("\r\n").append(value).append("\r\n");
                        dos.write(sb.toString().getBytes());
                    }
                }

                // The file part always declares image/jpeg and is followed by the file's raw
                // bytes, streamed in 2 KB chunks.
                StringBuffer sb = new StringBuffer();
                sb.append("--").append(BOUNDARY).append("\r\n");
                sb.append("Content-Disposition:form-data; name=\"" + filename + "\"; filename=\"" + file.getName() + "\"").append("\r\n");
                sb.append("Content-Type:image/jpeg").append("\r\n").append("\r\n");
                dos.write(sb.toString().getBytes());
                FileInputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[1024 * 2];
                int len = -1;
                while ((len = fis.read(buffer)) != -1) {
                    dos.write(buffer, 0, len);
                }
                fis.close();
                // This CRLF ends the file data; without it the closing boundary would run straight
                // into the last bytes of the image.
                dos.write("\r\n".getBytes());
                dos.write(("--" + BOUNDARY + "--\r\n").getBytes());
                // Flushing before getResponseCode sends the whole body before the reply is read.
                dos.flush();

                // 取得返回的值
                if (con.getResponseCode() == 200) {
                    // Only a 200 status is read. Any other status leaves result null without
                    // reading the body.
                    InputStream is = con.getInputStream();
                    String str = readStreamToString(is);
                    JSONObject json = new JSONObject(str);
                    // getString throws when the avatar key is missing, which lands in the catch
                    // below and leaves result null. A value that does not begin with "http" is
                    // also turned into null, so callers get either such a string or null.
                    result = json.getString("avatar");
                    if (TextUtils.isEmpty(result) || !result.startsWith("http")) {
                        result = null;
                    }
                }
            } catch (Exception e) {
                // Every Exception, from the URL to the JSON, is printed and swallowed, and the
                // method then returns null.
                e.printStackTrace();
            } finally {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    }
}
