/*
 * Handles loaded pay tab data. It stores the full response on the activity and builds payTabBackup
 * from only the entries whose is_tab is 1. It then refreshes the pager adapter, selects the tab
 * for payDefaultTab and sets analysisMode from that entry.
 */
package com.talvavan.appqingmingjieming.ui.activity;

import com.talvavan.appqingmingjieming.repository.singleton.PayManager;
import com.talvavan.lib.base.name.bean.ApiPayTab;

import java.util.ArrayList;
import java.util.List;

class PayTabLoadCallback implements PayManager.CallBack2 {
    final NameDisplayAndPayActivity activity;

    PayTabLoadCallback(NameDisplayAndPayActivity nameDisplayAndPayActivity) {
        activity = nameDisplayAndPayActivity;
    }

    @Override
    public void Success(ApiPayTab apiPayTab) {
        activity.payTab = apiPayTab;

        // payTabBackup is a new object with code 200 and a fixed message. For example, entries
        // with is_tab 1, 0, 1 leave two entries in its list. PayTabPageChangeListener indexes that
        // list by page position.
        activity.payTabBackup = new ApiPayTab();
        List<ApiPayTab.DataBean> list = new ArrayList<>();
        if (activity.payTab.getData() != null) for (ApiPayTab.DataBean dataBean : activity.payTab.getData()) {
            if (dataBean.getIs_tab() == 1)
                list.add(dataBean);
        }
        activity.payTabBackup.setCode(200);
        activity.payTabBackup.setMsg("处理成功");
        activity.payTabBackup.setData(list);

        // The refresh runs after payTabBackup is filled and before the default tab is looked up.
        activity.pagerAdapter.refreshData();

        List<ApiPayTab.DataBean> dataBeans = activity.payTab.getData();
        if (dataBeans != null && dataBeans.size() > 0) {

            // The same index i is used in payTabBackup's list and in the tab layout, so it has to
            // match a filtered entry.
            int i = activity.pagerAdapter.indexOfTab(activity.payDefaultTab);

            ApiPayTab.DataBean dataBean2 = (ApiPayTab.DataBean) activity.payTabBackup.getData().get(i);

            activity.analysisMode = dataBean2.getCode();
            activity.tabLayout.getTabAt(i).select();

        }
    }


}
