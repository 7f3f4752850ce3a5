/*
 * Sends form parameters to a push server in one synchronous HTTP POST and returns the response
 * body as text. A constructor fixes the endpoint once. getData then rewrites the first two
 * parameters (the first becomes a salted MD5 digest in lower case, the second becomes Base64),
 * passes the rest unchanged, and form-encodes them as UTF-8. It returns the body only for status
 * 200 and null otherwise, catching every exception itself.
 */
package oms.mmc.push.data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oms.mmc.encode.Base64Codec;
import oms.mmc.encode.MD5Codec;
import com.talvavan.lib.base.ServerSettings;
import oms.mmc.util.LogUtil;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpPostData {
	private String mURL = "";

	public HttpPostData(String url) {
		mURL = url;
	}

	/**
	 * 默认访问地址
	 */
	public HttpPostData() {
		// Resolves the default endpoint through ServerSettings.url before delegating, so each
		// no-argument instance reads it at construction time.
		this(getUrlStr());
	}

	private static String getUrlStr() {
		return ServerSettings.url("http://push.example/api/androidPush.php");
	}

	/**
	 * 向服务器请求：第一个参数的值加上盐值后经 MD5Codec.encode 处理并转为小写，第二个参数的值经 Base64Codec.encode 编码，其余参数原样提交
	 * 
	 * @param params
	 * @return 状态码为200时返回响应内容，否则返回null
	 */
	public String getData(BasicNameValuePair... params) {
		String result = null;
		String url = mURL;

		HttpPost httpPost = new HttpPost(url);

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Only position decides how a value is treated, so argument order is part of the server
		// contract: with one argument only the digest is sent, and with none the posted form is
		// empty.
		for (int i = 0; i < params.length; i++) {
			if (i == 0) {
				nameValuePairs.add(new BasicNameValuePair(params[i].getName(), MD5Codec.encode(params[0].getValue()
						+ "PUSH_SALT_PLACEHOLDER").toLowerCase()));
			} else if (i == 1) {
				nameValuePairs.add(new BasicNameValuePair(params[i].getName(), Base64Codec.encode(params[1].getValue().getBytes())));
			} else {
				nameValuePairs.add(params[i]);
			}
		}
		LogUtil.error("[push][uploadData]"+nameValuePairs.toArray());
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8")); // 配置请求的数据对象
			HttpResponse response = new DefaultHttpClient().execute(httpPost); // 执行HTTP POST请求

			// A non-200 status leaves result null, the same value returned after an exception, so
			// callers cannot tell the two cases apart.
			result = response.getStatusLine().getStatusCode() == 200 ? EntityUtils.toString(response.getEntity()) : null;

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
