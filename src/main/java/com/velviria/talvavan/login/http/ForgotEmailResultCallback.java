/*
 * Handles the last step of the forgot-password chain. It parses the status of the forgot-email
 * response and reports to the listener held by the first callback: true when the status equals 1,
 * and an HttpError otherwise.
 */
package com.velviria.talvavan.login.http;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;

class ForgotEmailResultCallback extends HttpResponseCallback<String> {
	
	final ForgotTokenCallback forgotTokenCallback;
	
	ForgotEmailResultCallback(ForgotTokenCallback forgotTokenCallback) {
		this.forgotTokenCallback = forgotTokenCallback;
	}
	
	@Override
	public void onError(HttpError error) {
		forgotTokenCallback.startCallback.listener.onError(error);
	}
	
	@Override
	public void onSuccess(String value) {
		int status = LoginJsonParser.parseStatus(value);
		if (status == 1) {
			forgotTokenCallback.startCallback.listener.onSuccess(true);
		} else {
			HttpError error = new HttpError();
			HttpError.fill(error);
			forgotTokenCallback.startCallback.listener.onError(error);
		}
	}
}
