/*
 * Base of the typed services written into an order. It holds the service name, and each subclass
 * supplies its own extras object through newExtendInfo.
 */
package oms.mmc.app.eightcharacters.entity.paybean;

import oms.mmc.app.eightcharacters.entity.bean.BaseBean;

/**
 * 订单内容里的一项服务（service 为服务名，如 bazi_year），子类带各自的扩展信息
 */
public abstract class BaseServiceBean implements BaseBean {

    private String service;

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    /**
     * 一个空的扩展信息，没有扩展信息的服务为null
     */
    public abstract Object newExtendInfo();
}
