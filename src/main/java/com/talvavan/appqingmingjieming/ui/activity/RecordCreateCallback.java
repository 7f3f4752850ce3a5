/*
 * Completes creating a contact record from the main activity. On a non-empty id it logs an event
 * and puts the id on the model and on the activity's userCase. It then opens the display-and-pay
 * screen, saves the id and userCase through ArchiveManager, caches JSON, and reloads and reroutes
 * the main activity. A null or empty id only shows a retry toast.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.umeng.analytics.MobclickAgent;

class RecordCreateCallback implements OnDataCallBack<String> {
    final NameMainActivity activity;
    final RecordModel model;
    final UserCaseBean userCase;

    RecordCreateCallback(NameMainActivity nameMainActivity, RecordModel recordModel, UserCaseBean userCaseBean) {
        activity = nameMainActivity;
        model = recordModel;
        userCase = userCaseBean;
    }

    @Override
    public void onCallBack(String id) {
        if (!TextUtils.isEmpty(id)) {
            MobclickAgent.onEvent(activity, "yuchan_filecreat_click");
            model.setId(id);
            activity.userCase.setRecordId(id);
            activity.userCase.setArchiveId(id);
            // The due-date flag is true only when the model's gender equals "unkown" exactly;
            // getGender must be non-null here, or equals throws.
            activity.userCase.setYuChanQi(model.getGender().equals("unkown"));
            NameDisplayAndPayActivity.start(activity.getActivity(), activity.userCase, "jieming");
            ArchiveManager.getInstance().saveDefaultPersonId(activity.getActivity(), id);
            ArchiveManager.getInstance().saveUserCase(activity.userCase);
            // This caches the userCase passed to the constructor under the key userCaseCache, not
            // activity.userCase; the two are the same object only if the caller passed that one.
            SharedPreferencesUtils.put(activity.getActivity(), "userCaseCache", GsonUtils.toJson(userCase));
            activity.loadUserCase();
            activity.routeByFamilyName();
        } else {
            Toast.makeText(activity.getActivity(), "联系人添加失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }
}
