/*
 * Completes adding a record from the main activity. On a non-empty id it puts the id on the model
 * and on the activity's userCase, opens the analysis screen, switches the bottom navigation to the
 * analysis tab and caches userCase as JSON. A null or empty id only shows a retry toast.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;

class RecordAddCallback implements OnDataCallBack<String> {
    final NameMainActivity activity;
    final RecordModel model;

    RecordAddCallback(NameMainActivity nameMainActivity, RecordModel recordModel) {
        activity = nameMainActivity;
        model = recordModel;
    }

    @Override
    public void onCallBack(String id) {
        if (!TextUtils.isEmpty(id)) {
            model.setId(id);

            // The one returned id is used as both the record id and the archive id.
            activity.userCase.setRecordId(id);
            activity.userCase.setArchiveId(id);

            NameAnalysisActivity.startWithCase(activity.getActivity(), activity.userCase, false, "", "home");
            activity.updateTabIcons();
            activity.bottomNav.getMenu().findItem(R.id.navigation_analysis).setIcon(R.mipmap.name_ic_tab_2_selector);
            activity.showAnalysis();
            // Saved under the key userCaseCacheJie after the ids are set, so the cached JSON
            // carries them.
            SharedPreferencesUtils.put(activity.getActivity(), "userCaseCacheJie", GsonUtils.toJson(activity.userCase));

        } else {
            Toast.makeText(activity.getActivity(), "添加失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
