/*
 * Click handler for the bazi tab on NameMainGuidePayFragment. When the archive is paid but the
 * gender is still "unkown", it shows an update dialog instead of switching tabs, and
 * UserUpdateListener writes the user's edits back to the fragment. Otherwise it tells the
 * fragment's listener to select the bazi tab and logs an analytics event.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import analytics.ClickTracker;

import android.view.View;

import com.talvavan.appqingmingjieming.ui.dialog.UpdateUserDialogFragment;

import oms.mmc.tools.UmengUtils;

class BaziTabClickListener implements View.OnClickListener {
    final NameMainGuidePayFragment fragment;

    BaziTabClickListener(NameMainGuidePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // 需要弹出性别弹窗
        if (fragment.userCase.getGender().getHttpParams().equals("unkown") && fragment.baseArchive.getUnlock().isPay()) {
            UpdateUserDialogFragment dialogFragment =
                    UpdateUserDialogFragment.newInstance(fragment.getActivity(), fragment.userCase);

            // 直接弹窗提示 , 确认只是保存, 不做额外切换Tab 等操作
            if (dialogFragment != null) {
                // The listener is attached only when newInstance returned a dialog. The return
                // below runs either way, so the tab is never switched in this branch.
                dialogFragment.setUpdateListener(new UserUpdateListener(this));
            }
            return;
        }

        // This is reached only when the gender is known or the archive is unpaid.
        fragment.listener.onSelectBaziTab();
        UmengUtils.trackEventWithValue(fragment.getActivity(), "V100_qihaoming_TAB", "查看八字分析");
    }
}
