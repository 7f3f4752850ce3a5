/*
 * Supplies OrderFragment's paged list. Each loadPage call fetches one page of orders through the
 * fragment's ContactManager and wraps every order as list item type 1. It then updates the
 * inherited paging fields currentPage and moreAvailable from the response's pager. orderHelper
 * must already be set by OrderFragment.onLayoutBefore before a page is requested.
 */
package oms.mmc.app.eightcharacters.fragment;

import android.app.Activity;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.base.PagingDataSource;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.app.eightcharacters.entity.bean.BaZiV1V3OrderBean;

class OrderDataSource extends PagingDataSource<BaseItemData> {

    final OrderFragment orderFragment;
    
    OrderDataSource(OrderFragment fragment, Activity activity) {
        super(activity);
        this.orderFragment = fragment;
    }

    @Override protected ArrayList<BaseItemData> loadPage(int pagerIndex, boolean isRefresh) throws Exception {
        
        ArrayList<BaseItemData> list = new ArrayList<>();
        
        //读取当前页订单
        final BaZiV1V3OrderBean orderBean = orderFragment.orderHelper.fetchOrderPage(pagerIndex);
        for (final BaZiV1V3OrderBean.ListBean bean : orderBean.getList()) {
            // Type 1 must match the key that OrderFragment.onListTypeClassesReady maps to
            // OrderRecordItem.
            ItemDataWrapper dataWrapper = new ItemDataWrapper(1, bean);
            list.add(dataWrapper);
        }
        
        //设置分页数据
        currentPage = orderBean.getPager().getCurrent();
        // More pages remain while the server's current page is below its total. For example,
        // current 2 with total_page 3 gives true, and 3 of 3 gives false.
        moreAvailable = currentPage < orderBean.getPager().getTotal_page();
        
        return list;
    }
    
}
