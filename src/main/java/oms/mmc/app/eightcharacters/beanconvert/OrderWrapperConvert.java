/*
 * Builds an OrderWrapper for a service key and contact with an empty order id, app id "bzpp" and a
 * title from OrderItemNames. It also stores the year or month from ExtendInfoBean for the dated
 * services. The interface conversion method is deprecated and returns null, so buildOrder is the
 * method that fills a wrapper.
 */
package oms.mmc.app.eightcharacters.beanconvert;

import android.text.TextUtils;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import oms.mmc.app.eightcharacters.entity.bean.ExtendInfoBean;
import oms.mmc.app.eightcharacters.entity.bean.ResponseServicesBean;
import oms.mmc.app.eightcharacters.wrapper.base.BaseBeanConvert;

public class OrderWrapperConvert implements BaseBeanConvert<OrderWrapper, ResponseServicesBean> {
    @Deprecated
    @Override
    public OrderWrapper beanConvertWrapper(ResponseServicesBean orderItemBean) {
        return null;
    }


    @Override
    public OrderWrapper newBeanInstance() {
        return new OrderWrapper();
    }

    public OrderWrapper buildOrder(String key, OrderItemNames orderItemNames, ExtendInfoBean extendInfo, String contactId) {
        OrderWrapper orderWrapper = newBeanInstance();
        orderWrapper.setContactId(contactId);
        orderWrapper.setAppId("bzpp");
        orderWrapper.setOrderId("");
        orderWrapper.setService(key);
        // The title is formatted from the same extendInfo that supplies the extend info below, so
        // the two stay consistent.
        orderWrapper.setTitle(orderItemNames.formatTitle(key,extendInfo));
        // Only bazi_year and bazi_month with a non-null extendInfo return early with a value;
        // every other case falls through to the empty extend info.
        if (!TextUtils.isEmpty(key) && extendInfo !=null){
            if ("bazi_year".equals(key)){
                String year = extendInfo.getYear();
                orderWrapper.setExtendInfo(year);
                return  orderWrapper;
            }else if ("bazi_month".equals(key)){
                String month = extendInfo.getMonth();
                orderWrapper.setExtendInfo(month);
                return  orderWrapper;
            }
        }
        orderWrapper.setExtendInfo("");
        return orderWrapper;
    }
}
