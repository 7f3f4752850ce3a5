/*
 * Handles the id returned after a record is created for a NameBabyFragment. A non-empty id is
 * written into the record and the fragment's userCase, saved as the default person, cached, and
 * the pay screen is opened. An empty or null id shows a failure toast instead. In both cases the
 * fragment's submitted flag is cleared.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.appqingmingjieming.ui.activity.NameBabyPayActivity;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.lib.base.utils.GsonUtils;
import com.talvavan.lib.base.utils.SharedPreferencesUtils;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.umeng.analytics.MobclickAgent;

class CreateRecordCallback implements OnDataCallBack<String> {
    final NameBabyFragment fragment;
    final RecordModel record;
    final UserCaseBean userCase;

    CreateRecordCallback(NameBabyFragment fragment, RecordModel record, UserCaseBean userCase) {
        this.fragment = fragment;
        this.record = record;
        this.userCase = userCase;
    }

    @Override
    public void onCallBack(String id) {
        if (!TextUtils.isEmpty(id)) {
            MobclickAgent.onEvent(fragment.getActivity(), "yuchan_filecreat_click");
            record.setId(id);
            fragment.userCase.setRecordId(id);
            fragment.userCase.setArchiveId(id);
            fragment.userCase.setYuChanQi(record.getGender().equals("unkown"));
            ArchiveManager.getInstance().saveDefaultPersonId(fragment.getActivity(), id);
            ArchiveManager.getInstance().saveUserCase(fragment.userCase);
            // The cache stores the userCase passed to the constructor, while the lines above
            // update fragment.userCase.
            SharedPreferencesUtils.put(fragment.getActivity(), "userCaseCache", GsonUtils.toJson(userCase));

            // 创建档案成功，进入支付页
            NameBabyPayActivity.start(fragment.getActivity(), fragment.userCase);
        } else {
            Toast.makeText(fragment.getActivity(), "联系人添加失败，请重试", Toast.LENGTH_SHORT).show();
        }
        // Cleared after both success and failure so the form can be submitted again.
        fragment.submitted = false;
    }
}
