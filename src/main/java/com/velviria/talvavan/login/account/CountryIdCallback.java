/*
 * Handles the server's JSON reply to a location lookup. It reads country_id, hands it to the login
 * fragment and caches it locally with the current time. On error it only closes the progress
 * dialog.
 */
package com.velviria.talvavan.login.account;

import android.app.ProgressDialog;

import com.velviria.base.http.HttpResponseCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.talvavan.login.helper.LoginPrefs;
import com.velviria.talvavan.login.helper.LoginUIHelper;

import org.json.JSONObject;

class CountryIdCallback extends HttpResponseCallback<String> {
    final LoginFragment fragment;
    final ProgressDialog progressDialog;

    CountryIdCallback(LoginFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.progressDialog = dialog;
    }

    @Override
    public void onSuccess(String response) {
        // Once the activity is no longer valid, all work is skipped, including dismissing the
        // dialog.
        if (LoginUIHelper.isContextInvalid(fragment.getActivity())) {
            return;
        }
        progressDialog.dismiss();

        // Any failure here, such as a missing country_id key, is swallowed, so neither
        // handleCountry nor the cache write runs.
        try {
            JSONObject object = new JSONObject(response);
            String countryId = object.getString("country_id");

            fragment.handleCountry(countryId);

            // 保存到本地缓存
            LoginPrefs.saveUserLocation(fragment.getActivity(), countryId, System.currentTimeMillis());

        } catch (Exception ignore) {
        }
    }

    @Override
    public void onError(HttpError error) {
        if (LoginUIHelper.isContextInvalid(fragment.getActivity())) {
            return;
        }
        progressDialog.dismiss();
    }
}
