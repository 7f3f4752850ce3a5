/*
 * Middle step of the forgot-password chain. Given the account state, it either posts the token and
 * email to the forgot-email endpoint or reports false. Every result and error goes back to the
 * listener held by the first callback.
 */
package com.velviria.talvavan.login.http;

import com.velviria.base.http.HttpRequest;
import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

class ForgotTokenCallback extends HttpResponseCallback<String> {
	
	final ForgotStartCallback startCallback;
	final String token;
	
	ForgotTokenCallback(ForgotStartCallback startCallback, String token) {
		this.startCallback = startCallback;
		this.token = token;
	}
	
	@Override
	public void onError(HttpError error) {
		startCallback.listener.onError(error);
	}
	
	@Override
	public void onSuccess(String value) {
		boolean state = LoginJsonParser.parseState(value);
		if (state) {
			String url = LoginApi.getBaseUrl() + "/forgot/email";
			HttpRequest.Builder builder = new HttpRequest.Builder(url);
			builder.addParam("token", token);
			builder.addParam("email", startCallback.email);
			builder.setMethod(1);
			LoginApi.sendRequest(startCallback.context, builder, new ForgotEmailResultCallback(this));
		} else {
			// A false state ends the chain as a success carrying false, not as an error, so the
			// listener must tell these two cases apart.
			startCallback.listener.onSuccess(false);
		}
	}
}
