/*
 * Finishes loading the user's records for the analysis screen. A null or empty result shows a
 * toast and stops. Otherwise the archive store is reset and refilled, the archive matching
 * userCase's archive id is picked, and a default archive is built when none is found. It then
 * subscribes to payment, copies the archive's paid flag into isUnlocked, and when openPay is set
 * it unlocks the remaining sections, reloads the fourth page and opens the pay screen.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import android.widget.Toast;

import com.talvavan.lib.base.name.bean.BaseArchiveBean;
import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

class RecordLoadCallBack implements OnDataCallBack<ResultModel<RecordModel>> {
    final NameAnalysisActivity activity;
    final boolean openPay;

    RecordLoadCallBack(NameAnalysisActivity activity, boolean openPay) {
        this.activity = activity;
        this.openPay = openPay;
    }

    @Override
    public void onCallBack(ResultModel<RecordModel> recordModelResultModel) {
        if (recordModelResultModel == null || recordModelResultModel.getList() == null || recordModelResultModel.getList().isEmpty()) {
            Toast.makeText(activity.getActivity(), "数据加载失败，请重新打开界面", Toast.LENGTH_LONG).show();
            return;
        }

        activity.archiveStore.resetDefaultArchive();
        activity.archiveStore.convertRecords(recordModelResultModel);

        if (activity.userCase.getArchiveId() != null) {
            activity.archive = activity.archiveStore.convertToArchive(activity.archiveStore.findContact(activity.userCase.getArchiveId()));
        }
        // The fallback archive unlocks only yibanming and xiaojiming. dajiming, tuijianjiming and
        // tianjiangjiming stay at 0 unless openPay sets them to 1.
        if (activity.archive == null) {
            activity.archive = new BaseArchiveBean();
            BaseArchiveBean.UnlockBean unlock = new BaseArchiveBean.UnlockBean();
            unlock.setYibanming(1);
            unlock.setXiaojiming(1);
            unlock.setDajiming(0);
            unlock.setTuijianjiming(0);
            unlock.setTianjiangjiming(0);
            activity.archive.setUnlock(unlock);
        }
        activity.subscribePay();
        // This is read before the openPay block, so isUnlocked reflects the archive as loaded and
        // not the unlocks set just below.
        activity.isUnlocked = activity.archive.getUnlock().isPay();

        if (openPay) {
            if (activity.archive != null) {
                activity.archive.getUnlock().setDajiming(1);
                activity.archive.getUnlock().setTuijianjiming(1);
                activity.archive.getUnlock().setTianjiangjiming(1);
                // Only index 3 is flagged for reload before refreshFragments runs.
                activity.fragmentReload = new boolean[]{false, false, false, true};
                activity.pagerAdapter.refreshFragments();
            }
            NameDisplayAndPayActivity.start(activity.getActivity(), activity.userCase, "jieming");
        }
    }
}
