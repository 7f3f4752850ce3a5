/*
 * Handles the server reply to the record submission made by UpdateUserDialogFragment's confirm
 * button. A non-empty reply is parsed as JSON: gender, birthday and family_name are copied into
 * the fragment's archive and gender into userCase, then the archive is saved, the listener is told
 * if one is set, and the dialog closes. An empty reply or a JSON error sets userCase's gender to
 * UnKnown, shows a failure toast and leaves the dialog open.
 */
package com.talvavan.appqingmingjieming.ui.dialog;

import android.text.TextUtils;
import android.widget.Toast;

import com.talvavan.appqingmingjieming.repository.db.control.ArchiveManager;
import com.talvavan.lib.base.name.bean.UserCaseBean;
import com.talvavan.pay.OnDataCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateUserResultCallBack implements OnDataCallBack<String> {
    final UpdateUserDialogFragment fragment;

    UpdateUserResultCallBack(UpdateUserDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // All three reads happen before any field changes, so a missing key throws here
                // and leaves archive untouched.
                String strGender = jsonObject.getString("gender");
                String strBirthday = jsonObject.getString("birthday");
                String strFamilyName = jsonObject.getString("family_name");
                // Any value other than "male" is stored as female, with gender code 0.
                if (strGender.equals("male")) {
                    fragment.archive.setGender(1);
                    fragment.userCase.setGender(UserCaseBean.Gender.Male);
                } else {
                    fragment.archive.setGender(0);
                    fragment.userCase.setGender(UserCaseBean.Gender.Female);
                }
                fragment.archive.setFamily_name(strFamilyName);
                fragment.archive.setBirthday(strBirthday);
                fragment.archive.setYuChanQi(true);
            } catch (JSONException e) {
                e.printStackTrace();
                fragment.userCase.setGender(UserCaseBean.Gender.UnKnown);
                Toast.makeText(fragment.getActivity(), "更新失败", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(fragment.getActivity(), "更新成功", Toast.LENGTH_SHORT).show();
            fragment.archiveControl.saveArchive(fragment.archive);

            if (fragment.updateListener != null) {
                // The default person id is saved only when a listener is registered, just before
                // it is notified.
                ArchiveManager.getInstance().saveDefaultPersonId(fragment.getActivity(), fragment.userCase.getArchiveId());
                fragment.updateListener.onUpdateUserCaseBeanAndView(fragment.archive, fragment.userCase);
            }

            fragment.dismiss();

        } else {
            fragment.userCase.setGender(UserCaseBean.Gender.UnKnown);
            Toast.makeText(fragment.getActivity(), "更新失败", Toast.LENGTH_SHORT).show();
        }
    }
}
