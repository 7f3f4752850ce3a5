/*
 * Starts the forgot-password chain. It reads a token from the first response and reports an error
 * to the listener when none is found. Otherwise it asks for the account state of the email, using
 * that token.
 */
package com.velviria.talvavan.login.http;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.base.http.HttpListener;
import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

final class ForgotStartCallback extends HttpResponseCallback<String> {
	
	final HttpListener listener;
	final Context context;
	final String email;
	
	ForgotStartCallback(HttpListener listener, Context context, String email) {
		this.listener = listener;
		this.context = context;
		this.email = email;
	}
	
	@Override
	public void onError(HttpError error) {
		listener.onError(error);
	}
	
	@Override
	public void onSuccess(String value) {
		String accessToken = LoginJsonParser.parseToken(value);
		if (TextUtils.isEmpty(accessToken)) {
			HttpError error = new HttpError();
			HttpError.fill(error);
			listener.onError(error);
			return;
		}
		
		// The next callback keeps a reference to this object, so later steps reuse its listener,
		// context and email instead of copying them.
		LoginApi.getAccountState(context, email, accessToken, new ForgotTokenCallback(this, accessToken));
	}
}
