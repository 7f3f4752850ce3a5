/*
 * Handles the result of deleting the archive given at construction. A non-null Integer counts as
 * success: the archive is removed from the activity's fragment, an analytics event is logged and a
 * success toast is shown.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.widget.Toast;

import com.talvavan.appqingmingjieming.R;
import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.pay.OnDataCallBack;

import oms.mmc.tools.UmengUtils;

class ArchiveDeleteCallback implements OnDataCallBack<Integer> {
    final NameArchivesActivity activity;
    final BaseArchiveBean archive;

    ArchiveDeleteCallback(NameArchivesActivity nameArchivesActivity, BaseArchiveBean archiveBean) {
        activity = nameArchivesActivity;
        archive = archiveBean;
    }

    @Override
    public void onCallBack(Integer integer) {
        // A null result does nothing, so the list stays as it was and no message appears.
        if (integer != null) {
            activity.fragment.removeArchive(archive);
            UmengUtils.trackEventWithValue(activity.getActivity(), "V100_Archives", "删除档案");
            Toast.makeText(activity.getActivity(), R.string.name_delete_success, Toast.LENGTH_SHORT).show();
        }
    }
}
