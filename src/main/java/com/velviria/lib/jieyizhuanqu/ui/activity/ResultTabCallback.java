/*
 * Handles the result-tab request for ResultTabActivity. A body whose code is 200 has its data
 * object read into the activity's question title, user list and result list, and then the activity
 * builds its user info. A different code, a JSON parse error or a request error calls
 * showLoadingView instead. onFinish removes the loading view from the activity's root view.
 */
package com.velviria.lib.jieyizhuanqu.ui.activity;

import com.lzy.okgo.model.Response;
import com.velviria.lib.jieyizhuanqu.Interface.callback.RequestCallback;
import com.velviria.lib.jieyizhuanqu.util.ViewUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结果页tab_回调
 */
class ResultTabCallback extends RequestCallback {
    final ResultTabActivity activity;

    ResultTabCallback(ResultTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        activity.showLoadingView();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        ViewUtils.removeLoadingView(activity.rootView, activity.loadingView);
    }

    @Override
    public void onSuccess(Response<String> response) {
        try {
            String body = response.body();
            JSONObject jsonObject = new JSONObject(body);
            // optInt yields 0 when code is missing or not numeric, so such a body takes the else
            // branch like any non-200 code.
            int resultCode = jsonObject.optInt("code");
            if (resultCode == 200) {  // 数据加载成功
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The type tokens keep the List<UserData> and List<TabResultData> generic
                // arguments, which Gson needs to build typed lists instead of lists of maps.
                Type userList = new UserDataListTypeToken(this).getType();
                Type resultList = new TabResultListTypeToken(this).getType();
                // The ask_title string is stored as questionId and is also shown as the screen
                // title.
                activity.questionId = jsonObject.optJSONObject("data").optString("ask_title");
                activity.setTitle(activity.questionId);
                // testing_people and testing_result are read with optString, which gives an
                // array's JSON text, and each is then parsed by Gson on its own.
                activity.users = gson.fromJson(jsonObject.optJSONObject("data").optString("testing_people"), userList); // 用户信息
                activity.results = gson.fromJson(jsonObject.optJSONObject("data").optString("testing_result"), resultList);
                activity.buildUserInfo();
            } else {
                activity.showLoadingView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showLoadingView();
        }
    }
}
