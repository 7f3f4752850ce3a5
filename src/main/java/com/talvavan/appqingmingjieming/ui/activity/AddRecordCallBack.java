/*
 * Handles the result of saving a record from the collection screen. A non-empty id is written to
 * the record model and to the activity's userCase as both record id and archive id, then name
 * analysis opens and the userCase is cached as JSON. An empty result only shows a toast.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;

class AddRecordCallBack implements OnDataCallBack<String> {
    final QimingCollectionActivity activity;
    final RecordModel recordModel;

    AddRecordCallBack(QimingCollectionActivity activity, RecordModel recordModel) {
        this.activity = activity;
        this.recordModel = recordModel;
    }

    @Override
    public void onCallBack(String s) {
        if (!TextUtils.isEmpty(s)) {
            recordModel.setId(s);
            this.activity.userCase.setRecordId(s);
            this.activity.userCase.setArchiveId(s);

            NameAnalysisActivity.startWithCase(activity.getActivity(), activity.userCase, false, "", "home");
            // This runs after the analysis screen is launched and after the ids are set, so the
            // cached JSON already carries the new record and archive ids.
            SharedPreferencesUtils.put(activity.getActivity(), "userCaseCacheJie", GsonUtils.toJson(activity.userCase));
        } else {
            Toast.makeText(activity.getActivity(), "添加失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
