/*
 * Receives the result of the user-update dialog opened by BaziTabClickListener and writes it back
 * to that listener's NameMainGuidePayFragment. It replaces the archive and the user case, shows
 * the new family name, and saves the archive id as the default person. It then sends an
 * "updateUserDataView" broadcast so that other views can refresh.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.content.Intent;

import com.talvavan.appqingmingjieming.ui.dialog.UpdateUserDialogFragment;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.lib.base.name.bean.UserCaseBean;

class UserUpdateListener implements UpdateUserDialogFragment.OnUserUpdateListener {
    final BaziTabClickListener owner;

    UserUpdateListener(BaziTabClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateUserCaseBeanAndView(BaseArchiveBean baseArchiveBean, UserCaseBean userCaseBean) {
        owner.fragment.baseArchive = baseArchiveBean;
        owner.fragment.userCase = userCaseBean;
        // The family name is read from the user case just assigned, so the view shows the updated
        // value.
        owner.fragment.familyNameLayout.setText(owner.fragment.userCase.getName().getFamilyName());

        // 更新了数据 , 修改字段, 同步更新数据
        owner.fragment.archiveDbController.saveDefaultPersonId(owner.fragment.getActivity(),
                owner.fragment.baseArchive.getId());

        Intent intent = new Intent();
        intent.setAction("updateUserDataView");
        // getActivity returns null once the fragment is detached. In that case only the broadcast
        // is skipped; the fields above have already been replaced.
        if (owner.fragment.getActivity() != null) {
            owner.fragment.getActivity().sendBroadcast(intent);
        }
    }
}
