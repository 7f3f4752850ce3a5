/*
 * First step of email registration. It reads a token from the first response and, when one is
 * present, posts it with the email and password to the register endpoint. The final response goes
 * straight to the original listener, so this callback does not inspect it.
 */
package com.velviria.talvavan.login.http;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

final class RegisterCallback extends HttpResponseCallback<String> {
	
	final HttpListener listener;
	final String email;
	final String password;
	final Context context;
	
	RegisterCallback(HttpListener listener, String email, String password, Context context) {
		this.listener = listener;
		this.email = email;
		this.password = password;
		this.context = context;
	}
	
	@Override
	public void onError(HttpError error) {
		listener.onError(error);
	}
	
	@Override
	public void onSuccess(String value) {
		String accessToken = LoginJsonParser.parseToken(value);
		// An empty or missing token ends the flow with an HttpError built by HttpError.fill, and
		// the register request is never sent.
		if (TextUtils.isEmpty(accessToken)) {
			HttpError error = new HttpError();
			HttpError.fill(error);
			listener.onError(error);
			return;
		}
		
		String url = LoginApi.getBaseUrl() + "/register";
		HttpRequest.Builder builder = new HttpRequest.Builder(url);
		builder.addParam("token", accessToken);
		builder.addParam("email", email);
		builder.addParam("password", password);
		builder.setMethod(1);
		LoginApi.sendRequest(context, builder, listener);
	}
}
