/*
 * Handles the result of loading pay records for NameMainGuidePayFragment. A null result or a null
 * list shows a long network-error toast and stops. Otherwise the records are saved into the
 * archive database, the adapter gets the archive re-read by the user case's archive id, and
 * requestPay is called last.
 */
package com.talvavan.appqingmingjieming.ui.fragment;

import android.widget.Toast;

import com.talvavan.pay.OnDataCallBack;
import com.talvavan.pay.model.RecordModel;
import com.talvavan.pay.model.ResultModel;

class RecordLoadCallback implements OnDataCallBack<ResultModel<RecordModel>> {
    final NameMainGuidePayFragment fragment;

    RecordLoadCallback(NameMainGuidePayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCallBack(ResultModel<RecordModel> result) {
        //没有查询到记录
        if (result == null || result.getList() == null) {
            // An empty but non-null list is not treated as a failure and continues to the save
            // step.
            Toast.makeText(fragment.activity, "数据加载失败，请检查网络，再重新打开应用",
                    Toast.LENGTH_LONG).show();
            return;
        }

        // 请求成功, 保存到数据库
        fragment.archiveDbController.convertRecords(result);
        // The archive is read after convertRecords, so the adapter sees the records just stored.
        fragment.adapter
                .setArchive(fragment.archiveDbController.convertToArchive(
                        fragment.archiveDbController.findContact(fragment.userCase.getArchiveId())));
        // requestPay runs only on this success path.
        fragment.requestPay();
    }
}
